/*
 * Stand-in for the billing SDK, which can't be had here. It charges nothing and answers every order
 * unpaid; only a test's own call to answerPaid(true) makes it answer paid. Answers are posted to the
 * main thread, as the service answers later.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final String INIT_OK = "100";
	public static final String PAID = "1030000";
	public static final String UNPAID = "401";

	private static final Purchase instance = new Purchase();
	private boolean paid;
	private int orders;

	public static Purchase getInstance() {
		return instance;
	}

	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String paycode, int count, String userData, boolean needInput,
			final OnPurchaseListener listener) {
		final String code = paid ? PAID : UNPAID;
		final HashMap<String, Object> result = new HashMap<String, Object>();
		if (paid) {
			result.put("Paycode", paycode);
			result.put("OrderId", paycode + "-" + (++orders));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
	}
}
