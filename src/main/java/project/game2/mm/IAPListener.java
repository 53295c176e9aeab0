/*
 * Receives purchase SDK callbacks and applies the outcome of a finished order: the string result
 * code is reduced to a success or failure code, and the int overload then grants the reward chosen
 * by MyView.PayIndex, saves it through MyView.configUtil and closes the activity's progress
 * dialog. Only billing and init completion do work; the other callbacks are empty.
 */
package project.game2.mm;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private MyActivity context;
	private IAPHandler iapHandler;

	/**
	 * The context must be a MyActivity or the cast throws ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (MyActivity) context;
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

	@Override
	public void onBillingFinish(String code, HashMap<String, Object> arg1) {
		// The three listed codes route to the success branch as 102; any other code, including
		// null, goes to the default branch as 10002.
		if ("1030000".equalsIgnoreCase(code)
				|| "1020000".equalsIgnoreCase(code)
				|| "1090003".equalsIgnoreCase(code)) {
			onBillingFinish(102, arg1);
		} else
			onBillingFinish(10002, arg1);
	}

	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		switch (code) {
		case 102:
		case 104:
		case 1001:
			// Optional order details are appended only when present and not blank; the resulting
			// text is only printed.
			if (arg1 != null) {
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && !leftday.trim().equals("")) {
					result = result + ",剩余时间 ： " + leftday;
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && !orderID.trim().equals("")) {
					result = result + ",OrderID ： " + orderID;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && !paycode.trim().equals("")) {
					result = result + ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && !tradeID.trim().equals("")) {
					result = result + ",tradeID:" + tradeID;
				}
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && !ordertype.trim().equals("")) {
					result = result + ",ORDERTYPE:" + ordertype;
				}
			}
			// ISPAY is restored in both branches so the next purchase prompt can run again;
			// PayIndex is left as it was.
			MyView.ISPAY = true;
			switch (MyView.PayIndex) {
			// PayIndex 1 activates the game and advances the level; 2 to 7 add 110, 25, 60, 140,
			// 180 or 12 to the double-score item count.
			case 1:
				MyView.JHYX = true;
				MyView.configUtil.saveBoolean("激活游戏", MyView.JHYX);
				LevelGrade.object.init(LevelGrade.object.getLevel() + 1);
				break;
			case 2:
				MyView.MAX_DJNUM += 110;
				MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
				break;
			case 3:
				MyView.MAX_DJNUM += 25;
				MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
				break;
			case 4:
				MyView.MAX_DJNUM += 60;
				MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
				break;
			case 5:
				MyView.MAX_DJNUM += 140;
				MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
				break;
			case 6:
				MyView.MAX_DJNUM += 180;
				MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
				break;
			case 7:
				MyView.MAX_DJNUM += 12;
				MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
				break;
			}
			break;
		default: {
			MyView.ISPAY = true;
			result = "订购结果：" + "订购结果：";
		}

		}
		context.dismissProgressDialog();
		System.out.println(result);

	}

	@Override
	public void onInitFinish(String arg0) {
		context.dismissProgressDialog();
	}

	@Override
	public void onQueryFinish(String arg0, HashMap<String, Object> arg1) {

	}

	@Override
	public void onUnsubscribeFinish(String arg0) {

	}
}
