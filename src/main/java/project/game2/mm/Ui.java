/*
 * Draws the in-game overlay and handles its touches: a sound toggle, a pause button, and a pause
 * screen with back-to-menu and continue buttons. The public stop flag links them: pressing the
 * pause button sets it, render then draws the pause screen on top, and continuing clears it. The
 * constructor publishes itself in the static object field, and init re-syncs the sound button
 * image with Sound.Sound. The _Stop/_stop touch methods are separate from touchDown, so the caller
 * decides which set receives events.
 */
package project.game2.mm;

import a.b.c.BtnImage;
import a.b.c.BtnReck;
import a.b.c.ImageUtils;
import a.b.c.Sound;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Ui {
	private BtnReck soundBtnReck;// 音乐设置按钮
	/**
	 * Index 0 is shown while sound is on and index 1 while it is off; the constructor, init and
	 * touchDown all follow this rule.
	 */
	private Bitmap[] imsound = {
			ImageUtils.getImgFromAssetsFile("res", "shezhi_kai_xz"),
			ImageUtils.getImgFromAssetsFile("res", "shezhi_guan_xz") };

	private BtnReck stopBtnReck;// 暂停键
	private Bitmap imstopBitmap;

	// 暂停页面

	// 背景
	private Bitmap stopbg;

	// 回菜单的
	private BtnImage backMenuBtnImage;
	private Bitmap[] imBackMenuBitmap ;

	public boolean stop = false;
	
	//继续游戏的
	private BtnImage ComeOnGame;// 继续游戏的btn
	private Bitmap[] imComeOnGame ;

	public static Ui object;

	public Ui() {
		// 设置音乐的
		if (Sound.Sound) {
			soundBtnReck = new BtnReck(imsound[0], 10, 30);
		} else {
			soundBtnReck = new BtnReck(imsound[1], 10, 30);
		}
		// 暂停的
		imstopBitmap = ImageUtils.getImgFromAssetsFile("res", "UI_stop");
		stopBtnReck = new BtnReck(imstopBitmap, 380, 34);

		// 暂停界面的
		stopbg = ImageUtils.getImgFromAssetsFile("res", "zhanting_bg");
		//回菜单的
		imBackMenuBitmap = new Bitmap[]{
				ImageUtils.getImgFromAssetsFile("res", "zanting_huicaidan"),
				ImageUtils.getImgFromAssetsFile("res", "zanting_huicaidan_xz")
		};
		backMenuBtnImage = new BtnImage(imBackMenuBitmap, 146, 381);
		//继续游戏的
		imComeOnGame = new Bitmap[]{
			ImageUtils.getImgFromAssetsFile("res", "zanting_jixu"),
			ImageUtils.getImgFromAssetsFile("res", "zanting_jixu_xz")	
		};
		ComeOnGame = new BtnImage(imComeOnGame, 146, 291);
		object = this;
	}

	public void init() {
		if (Sound.Sound) {
			soundBtnReck.changeBackGround(imsound[0]);
		} else {
			soundBtnReck.changeBackGround(imsound[1]);
		}

	}

	public void render_Stop(Canvas g, Paint paint) {
		g.drawBitmap(stopbg, 0, 0, paint);
		backMenuBtnImage.render(g, paint);
		ComeOnGame.render(g, paint);
	}

	public void render(Canvas g, Paint paint) {
		soundBtnReck.render(g, paint);
		stopBtnReck.render(g, paint);
		// The pause screen is drawn after both buttons, so it covers them.
		if (stop) {
			render_Stop(g, paint);
		}
	}

	public void upDate() {

	}

	public void touchDown_Stop(float x, float y) {
		backMenuBtnImage.touchDown(x, y);
		ComeOnGame.touchDown(x, y);
	}

	public void touchUp_stop(float x, float y) {
		if (backMenuBtnImage.touchUp(x, y)) {
			Sound.player(Sound.sound_touch);
			// The shown score is stored as the best only when it is at least MyView.MAX_NUM. For
			// example, a shown 300 against a best of 250 updates the field and the saved entry.
			if (MyView.mySurfaceView.grade.shownGrade >= MyView.MAX_NUM) {
				MyView.MAX_NUM = MyView.mySurfaceView.grade.shownGrade;
				MyView.configUtil.saveInt("最高分", MyView.MAX_NUM);
			}
			Menu.menu.showMenu();
		}
		if (ComeOnGame.touchUp(x, y)) {
			Sound.player(Sound.sound_touch);
			stop = false;
		}
	}

	public void touchMove_stop(float x, float y) {
		backMenuBtnImage.touchMove(x, y);
		ComeOnGame.touchMove(x, y);
	}

	public void touchDown(float x, float y) {
		if (soundBtnReck.touchDown(x, y)) {
			// The toggle acts on touch down. The click sound plays only when turning sound off,
			// before Sound.Sound becomes false.
			if (Sound.Sound) {
				Sound.player(Sound.sound_touch);
				soundBtnReck.changeBackGround(imsound[1]);
				Sound.Sound = false;
				Sound.stopMusic();
			} else {
				soundBtnReck.changeBackGround(imsound[0]);
				Sound.Sound = true;
				Sound.playMusic();
			}
		}
		if (stopBtnReck.touchDown(x, y)) {
			Sound.player(Sound.sound_touch);
			stop = true;
		}
	}
}
