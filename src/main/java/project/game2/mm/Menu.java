/*
 * Menu front end of the game: the constructor loads its bitmaps once, then MyView calls render
 * each frame and forwards touches, already scaled to design coordinates, to touchDown, touchMove
 * and touchUp. The static canvasIndex picks which sub-screen is drawn and handled. MyActivity
 * reads that index and, on the back key, calls the show and hide methods through the static menu
 * reference. Starting play sets MyView.canvasIndex rather than this index, so the two indices
 * together decide what is on screen.
 */
package project.game2.mm;

import a.b.c.BtnReck;
import a.b.c.ImageUtils;
import a.b.c.Magic_effect;
import a.b.c.NumberUtil;
import a.b.c.Sound;
import a.b.c.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Menu {

	// 窗口索引
	public static final int MenuIndex = 0;
	public static final int HelpIndex = 1;
	public static final int AboutIndex = 2;
	public static final int giftIndex = 3;
	/**
	 * Static, so it keeps its value across Menu instances and MyActivity can read it directly; it
	 * holds one of the four constants above.
	 */
	public static int canvasIndex = MenuIndex;

	/**
	 * Index 0 is the sound-on icon and index 1 the sound-off icon, matching the branches in the
	 * constructor, showMenu and touchUp.
	 */
	public Bitmap[] imsound;// 图片资源 声音
	public BtnReck soundBtnReck;// 声音

	// 资源
	private Bitmap numeralBitmap1;
	private Bitmap numeralBitmap2;
	private Bitmap menuBackGroundBitmap;
	private Bitmap helpBackGroundBitmap;
	private Bitmap giftButtonBitmap;
	private Bitmap giftBackGroundBitmap;
	private Bitmap aboutBackGroundBitmap;
	Bitmap im[];
	Magic_effect magic_effect;
	Bitmap buttonBitmap;

	/**
	 * Set at the end of the constructor, so it stays null until the first Menu is built;
	 * MyActivity and touchUp reach the live menu through it.
	 */
	static Menu menu;// 静态实例

	public Menu() {
		MyView.DOUBLE = false;
		numeralBitmap1 = ImageUtils.getImgFromAssetsFile("res", "type_2num");
		numeralBitmap2 = ImageUtils.getImgFromAssetsFile("res", "numeral");
		imsound = new Bitmap[2];
		imsound[0] = ImageUtils.getImgFromAssetsFile("res", "shezhi_kai_xz");
		imsound[1] = ImageUtils.getImgFromAssetsFile("res", "shezhi_guan_xz");

		// The button's first icon and the music both follow Sound.Sound; MyView sets that flag
		// true just before creating the menu, so music starts on launch.
		if (Sound.Sound) {
			Sound.playMusic();
			soundBtnReck = new BtnReck(imsound[0], 10, 30); // 声音按钮
		} else {
			soundBtnReck = new BtnReck(imsound[1], 10, 30); // 声音按钮
			Sound.stopMusic();
		}
		menuBackGroundBitmap = ImageUtils.getImgFromAssetsFile("res", "menu_bg");// 初始化菜单背景资源
		helpBackGroundBitmap = ImageUtils.getImgFromAssetsFile("res", "help_bg");// 初始化帮助资源
		giftButtonBitmap = ImageUtils.getImgFromAssetsFile("res", "gift");
		giftBackGroundBitmap = ImageUtils.getImgFromAssetsFile("res", "libao");
		aboutBackGroundBitmap = ImageUtils.getImgFromAssetsFile("res", "about_bg");
		im = new Bitmap[9];
		im[0] = ImageUtils.getImgFromAssetsFile("res", "effect_color_0");
		im[1] = ImageUtils.getImgFromAssetsFile("res", "effect_color_1");
		im[2] = ImageUtils.getImgFromAssetsFile("res", "effect_color_2");
		im[3] = ImageUtils.getImgFromAssetsFile("res", "effect_color_3");
		im[4] = ImageUtils.getImgFromAssetsFile("res", "effect_color_4");
		im[5] = ImageUtils.getImgFromAssetsFile("res", "effect_color_5");
		im[6] = ImageUtils.getImgFromAssetsFile("res", "effect_color_6");
		im[7] = ImageUtils.getImgFromAssetsFile("res", "effect_color_7");
		im[8] = ImageUtils.getImgFromAssetsFile("res", "effect_color_8");
		magic_effect = new Magic_effect();
		buttonBitmap = ImageUtils.getImgFromAssetsFile("res","caidan");
		menu = this;
	}
	
	public void render_help(Canvas g, Paint paint) {
		g.drawBitmap(helpBackGroundBitmap, 0, 0, paint);
	}

	public void render_About(Canvas g, Paint paint) {
		g.drawBitmap(aboutBackGroundBitmap, 0, 0, paint);
	}
	public void render_libao(Canvas g, Paint paint) {
		g.drawBitmap(giftBackGroundBitmap, 0, 0, paint);
	}

	/**
	 * 显示菜单 *
	 */
	void showMenu() {
		// 菜单 *
		Ui.object.stop = false;
		// Sets the outer view index too, so calling this from play (as MyActivity's back dialog
		// does) returns the whole view to the menu. Clearing the pause flag lets MyView route
		// touches here again, and the icon is resynced because touchUp may have flipped the flag.
		MyView.canvasIndex = MyView.MenuIndex;
		canvasIndex = MenuIndex;
		if (Sound.Sound) {
			soundBtnReck.changeBackGround(imsound[0]);
		} else {
			soundBtnReck.changeBackGround(imsound[1]);
		}
	}

	void showgift() {
		// 礼包 *
		canvasIndex = giftIndex;
	}

	/**
	 * 隐藏重置窗口 *
	 */
	void hideSet() {
		canvasIndex = MenuIndex;
	}

	/**
	 * 显示帮助窗口 *
	 */
	private void showHelp() {
		canvasIndex = HelpIndex;
	}

	/**
	 * 显示about的窗口 *
	 */
	private void showAbout() {
		canvasIndex = AboutIndex;
	}

	/**
	 * 隐藏帮助界面 *
	 */
	void hideHelp() {
		canvasIndex = MenuIndex;
	}

	/**
	 * 隐藏about界面 *
	 */
	void hideAbout() {
		canvasIndex = MenuIndex;
	}

	/**
	 * Draws into MyView's 480 by 800 buffer. The help, about and gift cases repeat most of the
	 * menu drawing, then draw their own panel from (0,0) last, on top of it.
	 */
	public void render(Canvas g, Paint paint) {

		// 通过索引来判断 执行那个窗口的方法
		switch (canvasIndex) {
		// 菜单界面
		case MenuIndex:
			g.drawBitmap(menuBackGroundBitmap, 0, 0, paint);
			soundBtnReck.render(g, paint);
			magic_effect.render(g, paint);
			g.drawBitmap(buttonBitmap, 158, 358, paint);
			g.drawBitmap(giftButtonBitmap, 359, 14, paint);
			// One tenth of the digit strip's width is passed as each digit's cell width. The menu
			// shows MAX_NUM near the bottom and MAX_DJNUM near the top using numeralBitmap2; the
			// other cases use numeralBitmap1 at y 720 and show only MAX_NUM.
			NumberUtil.drawNumber(g, numeralBitmap2, MyView.MAX_NUM, 195, 740,
					numeralBitmap2.getWidth() / 10, paint);
			NumberUtil.drawNumber(g, numeralBitmap2, MyView.MAX_DJNUM, 220, 15,
					numeralBitmap2.getWidth() / 10, paint);
			// After the existing effects are drawn, each frame spawns one more at a random point
			// inside the KF_SW by KF_SH design area.
			magic_effect.create(Utils.getRandom(MyView.KF_SW), Utils.getRandom(MyView.KF_SH), im, 0,
					true, 1);
			break;
		// 帮助
		case HelpIndex:
			// 绘制背景
			g.drawBitmap(menuBackGroundBitmap, 0, 0, paint);
			// 绘制魔法效果
			magic_effect.render(g, paint);
			//绘制按钮
			g.drawBitmap(buttonBitmap, 158, 358, paint);

			NumberUtil.drawNumber(g, numeralBitmap1, MyView.MAX_NUM, 195, 720,
					numeralBitmap1.getWidth() / 10, paint);
			magic_effect.create(Utils.getRandom(MyView.KF_SW), Utils.getRandom(MyView.KF_SH), im, 0,
					true, 1);
			render_help(g, paint);
			break;
			
		case AboutIndex:
			// 绘制背景
			g.drawBitmap(menuBackGroundBitmap, 0, 0, paint);
			// 绘制魔法效果
			magic_effect.render(g, paint);
			//绘制按钮
			g.drawBitmap(buttonBitmap, 158, 358, paint);

			NumberUtil.drawNumber(g, numeralBitmap1, MyView.MAX_NUM, 195, 720,
					numeralBitmap1.getWidth() / 10, paint);
			magic_effect.create(Utils.getRandom(MyView.KF_SW), Utils.getRandom(MyView.KF_SH), im, 0,
					true, 1);
			render_About(g, paint);
			break;
			
		case giftIndex:
			// 绘制背景
			g.drawBitmap(menuBackGroundBitmap, 0, 0, paint);
			// 绘制魔法效果
			magic_effect.render(g, paint);
			//绘制按钮
			g.drawBitmap(buttonBitmap, 158, 358, paint);

			NumberUtil.drawNumber(g, numeralBitmap1, MyView.MAX_NUM, 195, 720,
					numeralBitmap1.getWidth() / 10, paint);
			magic_effect.create(Utils.getRandom(MyView.KF_SW), Utils.getRandom(MyView.KF_SH), im, 0,
					true, 1);
			render_libao(g, paint);
			break;
	
 		} // end switch
	}

	/****** 初始化游戏 *******/
	public void initGame() {
		// Resets the grade to 0 and starts level 1, then reinitialises the game UI through
		// MyView's static view. That field is set once MyView's constructor finishes, before any
		// touch can arrive.
		LevelGrade.object.setGrade(0);
		LevelGrade.object.init(1);
		MyView.mySurfaceView.ui.init();
	}

	/**
	 * Each touch phase spawns the same effect at the touch point; touchUp adds one before it
	 * checks the buttons.
	 */
	public void touchDown(float x, float y) {
		magic_effect.create(x, y, im, 0, true, 1);
	}

	public void touchMove(float x, float y) {
 		magic_effect.create(x, y, im, 0, true, 1);
	}

	/**
	 * Hit tests use strict inequalities in design coordinates, so a touch exactly on an edge
	 * misses. The checks are separate ifs, but the five rectangles below do not overlap, so at
	 * most one of them fires per touch.
	 */
	public void touchUp(float x, float y) {
		magic_effect.create(x, y, im, 0, true, 1);
		switch (canvasIndex) {
		case MenuIndex:
			// 点击声音按钮
			if (soundBtnReck.touchDown(x, y)) {
				// The click plays while the flag is still true, before sound is switched off;
				// switching sound on plays no click.
				if (Sound.Sound) {
					Sound.player(Sound.sound_touch);
					soundBtnReck.changeBackGround(imsound[1]);// 换背景
					Sound.Sound = false;
					Sound.stopMusic();
				} else {
					soundBtnReck.changeBackGround(imsound[0]);
					Sound.Sound = true;
					Sound.playMusic();
				}
			}
			
			// 点击开始游戏
			if (x > 157 && x < 351 && y > 358 && y < 429) {

				// This rectangle matches the button image drawn at (158, 358). The game is
				// initialised before MyView.canvasIndex changes, so play starts from the reset
				// state.
				Sound.player(Sound.sound_touch);// 播放按钮声音
				initGame();// 初始游戏
				MyView.canvasIndex = MyView.MyGameIndex;
			}

			// 点击帮助
			if (x > 157 && x < 351 && y > 453 && y < 524) {
				Sound.player(Sound.sound_touch);// 播放按钮声音
				showHelp();
			}
			// 点击关于
			if (x > 157 && x < 351 && y > 546 && y < 617) {
				Sound.player(Sound.sound_touch);// 播放按钮声音
				showAbout();
			}
			// 点击退出游戏
			if (x > 157 && x < 351 && y > 637 && y < 708) {
				Sound.player(Sound.sound_touch);// 播放按钮声音
				MyActivity.mid.showExit();
			}
			//点击礼包
			if(x > 359&&x<476&&y>14&&y<119)
			{
				Sound.player(Sound.sound_touch);
				showgift();
			}
			break;
			
		// The six buy rows set PayIndex 2 through 7, which MyActivity.order turns into COOD
		// indices 1 through 6. ISPAY is cleared before each PAY call, so while it stays false,
		// further taps on any row only play the click.
		case giftIndex:
			//点击礼包
			if ((x > 387 && x < 452) && (y > 315 && y < 340)) {
				Sound.player(Sound.sound_touch);
				if (MyView.ISPAY) {
					MyView.ISPAY = false;
					MyView.PayIndex=2;
					MyActivity.PAY();
				}
			}
			if ((x > 387 && x < 452) && (y > 366 && y < 391)) {
				Sound.player(Sound.sound_touch);
				if (MyView.ISPAY) {
					MyView.ISPAY = false;
					MyView.PayIndex=3;
					MyActivity.PAY();
				}
			}
			if ((x > 387 && x < 452) && (y > 416 && y < 441)) {
				Sound.player(Sound.sound_touch);
				if (MyView.ISPAY) {
					MyView.ISPAY = false;
					MyView.PayIndex=4;
					MyActivity.PAY();
				}
			}		
			if ((x > 387 && x < 452) && (y > 466 && y < 491)) {
				Sound.player(Sound.sound_touch);
				if (MyView.ISPAY) {
					MyView.ISPAY = false;
					MyView.PayIndex=5;
					MyActivity.PAY();
				}
			}		
			if ((x > 387 && x < 452) && (y > 516 && y < 541)) {
				Sound.player(Sound.sound_touch);
				if (MyView.ISPAY) {
					MyView.ISPAY = false;
					MyView.PayIndex=6;
					MyActivity.PAY();
				}
			}			
			if ((x > 383 && x < 453) && (y > 554 && y < 580)) {
				Sound.player(Sound.sound_touch);
				if (MyView.ISPAY) {
					MyView.ISPAY = false;
					MyView.PayIndex=7;
					MyActivity.PAY();
				}
			}	
			//返回主菜单
			if ((x > 4 && x < 64) && (y > 5 && y < 64)) {
				// All the hide methods set MenuIndex, so hideAbout returns the gift screen to the
				// main menu.
				menu.hideAbout();
			}	
			break;

		}
	}

	/**
	 * 更新方法 *
	 */
	public void upDate() {
	}
	// END CLASS
}
