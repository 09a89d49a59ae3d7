package com.dormerex.hangmu2Hongjing;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
