/*
 * Hosts the game. onCreate reads the screen size, installs MyView as the content and sets up the
 * purchase SDK, showing a wait dialog only if init returns normally. Menu starts a purchase
 * through the static PAY, which picks a pay code from MyView.PayIndex. The back key is routed by
 * MyView's and Menu's indices, and onResume and onPause attach and detach the view's accelerometer
 * listener.
 */
package project.game2.mm;

import a.b.c.Sound;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * *** 该类为activity 生命周期类 *
 */

public class MyActivity extends Activity {

	/* 游戏画布 */
	MyView mc;
	/**
	 * Set in the constructor so Menu can reach this activity statically, for example to show the
	 * exit dialog.
	 */
	public static MyActivity mid;

	/**
	 * Indexed by MyView.PayIndex minus one in order.
	 */
	public static final String COOD[] = new String[] { "YOUR_PAYCODE_01",
			"YOUR_PAYCODE_07", "YOUR_PAYCODE_02", "YOUR_PAYCODE_03",
			"YOUR_PAYCODE_04", "YOUR_PAYCODE_05", "YOUR_PAYCODE_06" };

	public static int SJ_SW = 0;
	public static int SJ_SH = 0;
	public static int KF_SW = 0;
	public static int KF_SH = 0;

	public static boolean Landscape = false;
	/**
	 * 计费SDK的APPID和APPKEY *
	 */

	private Context context;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private ProgressDialog mProgressDialog;
	public static Purchase purchase;
	public static IAPListener mListener;

	/**
	 * *** 构造函数 *
	 */
	public MyActivity() {
		mid = this;

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		// 取得屏幕信息
		DisplayMetrics wh = new DisplayMetrics();
		// The screen size is stored before MyView is built, because its constructor hands SJ_SW
		// and SJ_SH to ImageUtils, and its drawing and touch code scales by them.
		getWindowManager().getDefaultDisplay().getMetrics(wh);
		SJ_SW = wh.widthPixels;
		SJ_SH = wh.heightPixels;
		mc = new MyView(this);
		setContentView(mc);
		context = this;
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		// A failing setAppInfo is only logged and init still runs. A failing init returns early,
		// so the progress dialog is shown only after a normal init.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		showProgressDialog();
	}

	/**
	 * PayIndex 2 selects COOD[1]. A PayIndex of 0 or above 7 gives an out-of-range index; the
	 * catch only logs it, and no order is placed.
	 */
	public static void order(Context context, OnPurchaseListener listener) {
		try {
			purchase.order(context, COOD[MyView.PayIndex - 1], 1, "zy", false,
					listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing when the dialog is absent or already hidden.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * MyView.context is this activity, and mListener is the shared listener created in onCreate.
	 */
	public static void PAY() {
		// 执行传入参数 计费
		order(MyView.context, mListener);
	}

	/**
	 * 返回主菜单 关于 暂停状态 返回键 监听 *
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled here. Other keys, and the back key in any MyView state
		// other than game or menu, get the default handling; every handled case returns true,
		// consuming the key.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		switch (MyView.canvasIndex) {

		case MyView.MyGameIndex:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 弹出返回主菜单对话框
				new AlertDialog.Builder(this)
						.setIcon(R.drawable.ic_launcher).setTitle("是否返回主菜单？")
						.setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						})
						.setNeutralButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// Switches both MyView's and Menu's indices back to the main menu.
								Menu.menu.showMenu();
							}
						}).show();
			}
			break;

		case MyView.MenuIndex:
			switch (Menu.canvasIndex) {
			case Menu.MenuIndex:
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// On the main menu the back key asks to quit; in help, about and gift it
					// returns to the main menu.
					showExit();
				}
				break;
			case Menu.HelpIndex:
				Menu.menu.hideHelp();
				break;
			case Menu.AboutIndex:
				Menu.menu.hideAbout();
				break;
			case Menu.giftIndex:
				// The gift screen also uses hideAbout, which simply returns to the main menu.
				Menu.menu.hideAbout();
				break;
			
			} // End Switch Index
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 关于点击菜单 *
	 */
	public void showAbout() {

	}

	/**
	 * 退出对话框 *
	 */
	public void showExit() {
		// Title,Message,按钮
		new AlertDialog.Builder(MyView.context).setTitle("是否退出游戏？")
				.setMessage("是否退出？")
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNeutralButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Calling System.exit after finish also ends the process, including
						// MyView's endless render thread.
						finish();
						System.exit(0);
					}
				}).show();
	}

	protected void onResume() {
		super.onResume();
		Sound.onResume();
		// The accelerometer listener is registered at game rate only while the activity is
		// resumed.
		mc.sensorMgr.registerListener(mc.sensorListener, mc.sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	protected void onPause() {
		super.onPause();
		Sound.onPause();
		mc.sensorMgr.unregisterListener(mc.sensorListener);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process when the activity is destroyed.
		System.exit(0);
	}

}
