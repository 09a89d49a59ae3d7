/*
 * Receives MM purchase SDK results, builds a summary from the info map and prints it. It hands the
 * pay code to native code through HangMu's static methods and dismisses the progress dialog HangMu
 * showed. Only the init result goes back through IAPHandler, as an INIT_FINISH message.
 */
package com.dormerex.hangmu2Hongjing;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private HangMu context;
	private IAPHandler iapHandler;

	/**
	 * The context must be a HangMu, because any other type fails the cast here.
	 */
	public IAPListener(Context activity, IAPHandler iapHandler) {
		this.context = (HangMu) activity;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	/**
	 * code is only logged, and success or failure depends on Paycode alone. Info with Paycode "P1"
	 * calls PayFinish("P1"), while info without it calls PayFail("fail-2"). When info is null,
	 * neither native call happens.
	 */
	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// 商品订购成功， 用户可以继续操作， 用户购买的商品信息存储在info中
		if (null != info) {
			String leftday = (String) info.get("LeftDay");
			if (null != leftday && leftday.trim().length() != 0) {
				result = result + ",剩余时间 ： " + leftday;
			}
			String order = (String) info.get("OrderId");
			if (null != order && order.trim().length() != 0) {
				result = result + ",OrderID ： " + order;
			}
			String paycode = (String) info.get("Paycode");
			if (null != paycode && paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
				HangMu.PayFinish(paycode);		
			}
			else
			{
				// This replaces the text appended so far, and TradeID and OrderType are then
				// appended to "fail-2".
				result="fail-2";
              HangMu.PayFail(result);			
			}

			String tradeID = (String) info.get("TradeID");
			if (null != tradeID && tradeID.trim().length() != 0) {
				result = result + ",tradeID:" + tradeID;
			}
			String ordertype = (String) info.get("OrderType");
			if (null != ordertype && ordertype.trim().length() != 0) {
				result = result + ",ORDERTYPE:" + ordertype;
			}
		}
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// obtainMessage binds the message to iapHandler, and sendToTarget queues it there.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// 商品查询操作成功,此时可以获得用户购买的商品信息,商品信息存储在info中
		if (code == 101) {
			String leftday = (String) info.get("LeftDay");
			if (null != leftday && leftday.trim().length() != 0) {
				result = result + ",剩余时间 ： " + leftday;
			}
			String order = (String) info.get("OrderId");
			if (null != order && order.trim().length() != 0) {
				result = result + ",OrderID ： " + order;
			}
			String paycode = (String) info.get("Paycode");
			if (null != paycode && paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
				HangMu.QueryFinish(paycode);
			}
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
	
}
