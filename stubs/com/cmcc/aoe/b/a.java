// Stand-in for the push SDK's app record: the token (app value) that init gave the app.
package com.cmcc.aoe.b;

public class a {
	private final String token;

	public a(String token) {
		this.token = token;
	}

	public String c() {
		return token;
	}
}
