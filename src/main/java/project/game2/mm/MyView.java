/*
 * Runs the game loop and maps input. A thread started by the constructor updates units during
 * play, renders the current screen into a fixed 480 by 800 buffer, and stretches that buffer over
 * the real screen. Touches are scaled from screen pixels back into the same design space and
 * routed by canvasIndex to Menu or to the game objects; Ui's pause flag takes precedence over
 * both. The constructor also loads or seeds the saved values through ConfigUtil and creates the
 * shared objects that other classes reach through static fields.
 */
package project.game2.mm;

import a.b.c.ImageUtils;
import a.b.c.Sound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 该类 主要负责管理 游戏 资源 处理 绘制方法 在每次创建此类时,所有资源的初始化 游戏中所有需要用到的资源 均在此创建!! 安卓机的坐标系统为:
 * 横向(X轴) x=0为起始于屏幕的左面,而点最右边为横向屏幕的宽度 (起始 为0) 纵向(Y轴) y=0为起始于屏幕的上面,而点最下边为纵向屏幕的高度 (起始
 * 为0)
 */
public class MyView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	/* 设计分辨率 */
	public static final int KF_SW = 480;
	public static final int KF_SH = 800;
	public static boolean JHYX;

	/**
	 * Outer screen state, either MenuIndex or MyGameIndex. Menu and MyActivity write it, and both
	 * the loop and the touch routing switch on it.
	 */
	static int canvasIndex;
	public static final int MyGameIndex = 20;
	public static final int MenuIndex = 3;

	// 屏幕最大允许触点
	public static final int MAX_TOUCHPOINTS = 2;

	/* holder持有者 */
	SurfaceHolder holder;
	// 缓存画布资源
	Bitmap buf; // * 缓 存 图 片 *
	/**
	 * Target of every render call. Its size never changes, so all drawing code works in design
	 * coordinates.
	 */
	Canvas buf_g; // 缓存画布

	// 音效资源
	Sound sound;

	// 资源创建类
	ImageUtils imageUtils;
	// 菜单
	Menu menu;
	// 等级
	LevelGrade grade;
	// 单位管理
	UnitManage unitManage;
	// 背景资源
	Bitmap backgroundBitmap;
	// 判断游戏是否结束
	GameEnd gameEnd;
	// UI 界面
	Ui ui;

	public static Context context;

	public static ConfigUtil configUtil;// 操作文件类

	public static boolean DOUBLE;
	static MyView mySurfaceView;
	public static int MAX_NUM;
	public static int MAX_DJNUM;
	/**
	 * Cleared by Menu before each purchase request; while it is false, Menu ignores buy taps.
	 */
	public static boolean ISPAY = true;
	/**
	 * Menu sets it to a value from 2 to 7 before MyActivity.order reads it.
	 */
	public static int PayIndex = 0;

	float mx, my, mz;
	SensorManager sensorMgr;
	Sensor sensor;
	// Registered in MyActivity.onResume and unregistered in its onPause.
	SensorEventListener sensorListener;

	/* 构造函数 */
	public MyView(Context c) {
		super(c);
		context = c;
		holder = this.getHolder();
		this.setFocusable(true); // 设置当前视角容易获取焦点
		this.setKeepScreenOn(true);

		buf = Bitmap.createBitmap(KF_SW, KF_SH, Bitmap.Config.ARGB_8888);
		buf_g = new Canvas(buf);
		configUtil = new ConfigUtil(context, "点点萌宠");

		// On the first run the defaults are saved before isLoad is set true, so every later run
		// reads all three stored values.
		if (!configUtil.loadBoolean("isLoad")) {
			MAX_NUM = 0;
			MAX_DJNUM = 2;
			JHYX = false;
			configUtil.saveInt("最高分", MAX_NUM);
			configUtil.saveInt("双倍道具", MAX_DJNUM);
			configUtil.saveBoolean("激活游戏", JHYX);

			configUtil.saveBoolean("isLoad", true);
		} else {
			MAX_NUM = configUtil.loadInt("最高分");
			MAX_DJNUM = configUtil.loadInt("双倍道具");
			JHYX = configUtil.loadBoolean("激活游戏");
		}
		DOUBLE = false;
		sound = new Sound(c);
		// Forces sound on at each start, before Menu's constructor reads the flag to choose its
		// icon and start the music.
		Sound.Sound = true;

		// Built with the screen and design sizes before Menu and the others load their bitmaps.
		imageUtils = new ImageUtils(this.getContext(), MyActivity.SJ_SW,
				MyActivity.SJ_SH, KF_SW, KF_SH);
		menu = new Menu();
		grade = new LevelGrade();

		unitManage = new UnitManage();
		backgroundBitmap = ImageUtils.getImgFromAssetsFile("res", "beijing");

		gameEnd = new GameEnd();
		ui = new Ui();
		// Published only after the game objects exist, because Menu.initGame reaches ui through
		// it.
		mySurfaceView = this;
		sensorMgr = (SensorManager) (context
				.getSystemService(Context.SENSOR_SERVICE));

		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new SensorEventListener() {
			public void onAccuracyChanged(Sensor s, int arg1) {

			}

			public void onSensorChanged(SensorEvent e) {

				mx = e.values[SensorManager.DATA_X];
				my = e.values[SensorManager.DATA_Y];
				mz = e.values[SensorManager.DATA_Z];
			}
		};

		// The index is set before the loop thread starts; the default 0 matches neither render
		// case.
		canvasIndex = MenuIndex;
		new Thread(this).start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/* 游戏初始化资源 */
	public void LoadResource() {
	}

	/* 释放资源 */
	public void ReleaseResource() {
	}

	/* 总关键绘制方法 */
	public void render(Canvas g) {
		// The white fill clears the reused buffer; nothing else erases the previous frame.
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		g.drawRect(0, 0, KF_SW, KF_SH, paint);
		switch (canvasIndex) {
		case MenuIndex:
			menu.render(g, paint);
			break;
		case MyGameIndex:
			// 绘制背景
			g.drawBitmap(backgroundBitmap, 0, 0, paint);

			unitManage.render(g, paint);
			grade.render(g, paint);
			gameEnd.render(g, paint);
			ui.render(g, paint);
			break;

		} // END SWITCH

	} // END FUNCTION

	/* 线程入口 */
	public void run() {
		// Each pass updates (only during play), draws into buf, then stretches buf over the full
		// screen Rect. lockCanvas can return null while no surface exists, and then drawing and
		// posting are skipped. An exception is only logged, and the loop goes on to the next
		// frame.
		while (true) {
			try {
				long st = System.currentTimeMillis();

				switch (canvasIndex) {

				case MyGameIndex:
					unitManage.upDate();
					break;
				}
				// 总绘制方法
				render(buf_g);
				Canvas canvas = holder.lockCanvas(null);

				Paint paint = new Paint();
				// 绘制空隙补色
				paint.setColor(Color.BLACK);

				if (buf != null && canvas != null) {
					// 缩放到屏幕大小
					canvas.drawBitmap(buf, null, new Rect(0, 0,
							MyActivity.SJ_SW, MyActivity.SJ_SH), new Paint());
				}

				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
				/* 利用delay来设置帧数 */
				long et = System.currentTimeMillis();
				// Each frame takes at least 50 ms, so there are at most 20 per second; a frame
				// that took 20 ms sleeps for 30.
				if ((et - st) < 50) {
					Thread.sleep(50 - et + st);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void touchDown(float x, float y) {
		// While the game is paused, every touch goes to Ui's pause handlers, whatever canvasIndex
		// is.
		if (ui.stop) {
			ui.touchDown_Stop(x, y);
		} else {
			switch (canvasIndex) {
			case MenuIndex:
				menu.touchDown(x, y);
				break;

			case MyGameIndex:
				unitManage.touchDown(x, y);
				gameEnd.touchDown(x, y);
				ui.touchDown(x, y);
				break;

			}
		}
	}

	private void touchMove(float x, float y) {
		if (ui.stop) {
			ui.touchMove_stop(x, y);
		} else {
			switch (canvasIndex) {
			case MenuIndex:
				menu.touchMove(x, y);
				break;

			case MyGameIndex:
				gameEnd.touchMove(x, y);
				break;

			}
		}

	}

	private void touchUp(float x, float y) {

		if (ui.stop) {
			ui.touchUp_stop(x, y);
		} else {
			switch (canvasIndex) {
			case MenuIndex:
				menu.touchUp(x, y);
				break;
			case MyGameIndex:

				gameEnd.touchUp(x, y);
				break;

			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {

		int TouchPointCount = event.getPointerCount();
		if (TouchPointCount > MAX_TOUCHPOINTS) {
			TouchPointCount = MAX_TOUCHPOINTS;
		}

		// 触点坐标换算到设计分辨率
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int Index = 0; Index < TouchPointCount; Index++) {

				// Raw coordinates are truncated to ints and then scaled: on a 720 by 1280 screen,
				// a touch at (360, 640) becomes (240, 400).
				int wzX = (int) event.getX(Index);
				int wzY = (int) event.getY(Index);
				float tempX = wzX * (float) KF_SW / MyActivity.SJ_SW;
				float tempY = wzY * (float) KF_SH / MyActivity.SJ_SH;

				touchDown(tempX, tempY);
			} // End For
		}
		// getAction is compared unmasked, so secondary-pointer down and up events match none of
		// these branches. Every event returns true, so the view keeps receiving the gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int Index = 0; Index < TouchPointCount; Index++) {

				int wzX = (int) event.getX(Index);
				int wzY = (int) event.getY(Index);
				float tempX = wzX * (float) KF_SW / MyActivity.SJ_SW;
				float tempY = wzY * (float) KF_SH / MyActivity.SJ_SH;
				touchUp(tempX, tempY);
			} // End For
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			for (int Index = 0; Index < TouchPointCount; Index++) {

				int wzX = (int) event.getX(Index);
				int wzY = (int) event.getY(Index);
				float tempX = wzX * (float) KF_SW / MyActivity.SJ_SW;
				float tempY = wzY * (float) KF_SH / MyActivity.SJ_SH;
				touchMove(tempX, tempY);
			} // End For
			return true;
		} // End IF
		return true;
	}
} // END CLASS
