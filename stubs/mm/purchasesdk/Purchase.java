// Stand-in for the MM billing SDK. There is no billing service behind it: it answers unpaid.
// An order finishes with no Paycode and a query with a code other than 101 (bought).
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	private static final String TAG = "Purchase";
	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_UNPAID = 401;
	public static final int QUERY_NOT_BOUGHT = 402;

	private static Purchase instance;
	private String appId;

	public static synchronized Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化完成";
		case QUERY_OK:
			return "查询成功，已购买";
		case ORDER_UNPAID:
			return "未付款";
		case QUERY_NOT_BOUGHT:
			return "未购买";
		default:
			return "未知结果(" + code + ")";
		}
	}

	public void setAppInfo(String appId, String appKey, int type) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.i(TAG, "init " + appId);
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.i(TAG, "order " + paycode + ": " + getReason(ORDER_UNPAID));
		listener.onBillingFinish(ORDER_UNPAID, new HashMap());
	}

	public void query(Context context, String paycode, OnPurchaseListener listener) {
		Log.i(TAG, "query " + paycode + ": " + getReason(QUERY_NOT_BOUGHT));
		listener.onQueryFinish(QUERY_NOT_BOUGHT, new HashMap());
	}
}
