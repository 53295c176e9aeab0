/*
 * Draws and drives the end-of-level screens: showPass or showLost records the best grade and
 * raises passindex or overIndex, render then draws the matching background, score numbers and
 * buttons, and the touch methods forward presses to the buttons of whichever screen is up. The
 * static object is set by the constructor so LevelGrade can clear both flags when a level restarts
 * or advances. Construction needs MyView.context already set, since the field initializer opens
 * the best-grade store.
 */
package project.game2.mm;

import a.b.c.BtnReck;
import a.b.c.ImageUtils;
import a.b.c.NumberUtil;
import a.b.c.Sound;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GameEnd {
	public static GameEnd object;
	
	private Bitmap numeralBitmap1;
	
	private Bitmap passBg;
	private Bitmap[] imKeepOn=new Bitmap[2];
	private BtnReck keepOnReck;
	
	
	//--------失败
	private Bitmap overBg;
	private Bitmap[] again=new Bitmap[2];
	private BtnReck againReck;
	private Bitmap[] imBackMenu=new Bitmap[2];
	private BtnReck backMenuReck;

	public boolean overIndex=false;//结束index
	public boolean passindex=false;
	ConfigUtil bestGrade=new ConfigUtil(MyView.context, "bestgrade");
	public GameEnd(){
		object=this;
		numeralBitmap1=ImageUtils.getImgFromAssetsFile("res", "shengliNub_num");
		
		this.passBg=ImageUtils.getImgFromAssetsFile("res", "pass_bg");
		imKeepOn[0]=ImageUtils.getImgFromAssetsFile("res", "nextlevel");
		imKeepOn[1]=ImageUtils.getImgFromAssetsFile("res", "nextlevel1");
		keepOnReck=new BtnReck(imKeepOn, 240-imKeepOn[0].getWidth()-10, 485);
		
		this.overBg=ImageUtils.getImgFromAssetsFile("res", "over_bg");
		
		again[0]=ImageUtils.getImgFromAssetsFile("res", "restart1");
		again[1]=ImageUtils.getImgFromAssetsFile("res", "restart2");
		// The restart button reuses the next-level button's x so both sit in the same slot on
		// their screens.
		againReck=new BtnReck(again, 240-imKeepOn[0].getWidth()-10, 485);
		
		imBackMenu[0]=ImageUtils.getImgFromAssetsFile("res", "return_main");
		imBackMenu[1]=ImageUtils.getImgFromAssetsFile("res", "return_main2");
		backMenuReck=new BtnReck(imBackMenu, 250, 485);
	}
	/**
	 * Only a higher grade overwrites the stored best, so equal or lower scores leave it unchanged.
	 */
	public void write(int grade){
		if(bestGrade.loadInt("bestGrade")<grade)
		bestGrade.saveInt("bestGrade", grade);
	}
	public int loadint(){
		return bestGrade.loadInt("bestGrade");
	}
	public void render_lost(Canvas g,Paint paint){
		ImageUtils.render_CentreImg(g, overBg, 240, 400, paint);
		// Shows LevelGrade's displayed score and the target, passing a tenth of the numeral
		// image's width to drawNumber.
		NumberUtil.drawNumber(g, numeralBitmap1, LevelGrade.object.shownGrade, 220,372, numeralBitmap1.getWidth()/10, paint);
		NumberUtil.drawNumber(g, numeralBitmap1, LevelGrade.object.targetGrade, 220,427, numeralBitmap1.getWidth()/10, paint);
		againReck.render(g, paint);
		backMenuReck.render(g, paint);
	}
	public void render_Pass(Canvas g,Paint paint){
		ImageUtils.render_CentreImg(g, passBg, 240, 400, paint);
		NumberUtil.drawNumber(g, numeralBitmap1, LevelGrade.object.shownGrade, 235,360, numeralBitmap1.getWidth()/10+2, paint);
		keepOnReck.render(g, paint);
		backMenuReck.render(g, paint);
	}
	public  void render(Canvas g,Paint paint){
		if(overIndex)render_lost(g, paint);
		if(passindex)render_Pass(g, paint);
	}
	public void showPass() {
		write(LevelGrade.object.getGrade());
		passindex=true;
	}

	public void showLost() {
		write(LevelGrade.object.getGrade());
		overIndex=true;
	}
	public void upDate() {
		
	}
	public void touchUp(float x,float y){
		if(overIndex){
			if(againReck.touchUp(x, y)){
				Sound.player(Sound.sound_touch);
				LevelGrade.object.again(LevelGrade.object.getLevel());
			}
			if(backMenuReck.touchUp(x, y)){
				Sound.player(Sound.sound_touch);
				// Leaving for the menu keeps MyView.MAX_NUM as the highest shown score and saves
				// it under its own key, separate from the best-grade store written by write.
				if(MyView.mySurfaceView.grade.shownGrade>=MyView.MAX_NUM){
					MyView.MAX_NUM=MyView.mySurfaceView.grade.shownGrade;
					MyView.configUtil.saveInt("最高分", MyView.MAX_NUM);
				}
				Menu.menu.showMenu();
			}
		}
		if(passindex){
			
			if(backMenuReck.touchUp(x, y)){
				Sound.player(Sound.sound_touch);
				if(MyView.mySurfaceView.grade.shownGrade>=MyView.MAX_NUM){
					MyView.MAX_NUM=MyView.mySurfaceView.grade.shownGrade;
					MyView.configUtil.saveInt("最高分", MyView.MAX_NUM);
				}
				Menu.menu.showMenu();
			}
			if(keepOnReck.touchUp(x, y)){
				Sound.player(Sound.sound_touch);
				// Here continuing needs the activated flag JHYX; without it a purchase prompt
				// appears instead, and the level advances later from IAPListener when the purchase
				// succeeds with PayIndex 1.
				if(LevelGrade.object.getLevel()>=1){
					if(MyView.JHYX==false){
						new AlertDialog.Builder(MyView.context)
				        .setTitle("游戏激活") 
				        .setMessage("只需0.1元")
				        .setNegativeButton("否", new DialogInterface.OnClickListener() 
				        {
				            public void onClick(DialogInterface dialog, int which) 
				            {
				            }
				        })
				        .setNeutralButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ISPAY keeps a second purchase from starting while one is
								// pending; it is cleared here and set back by IAPListener when
								// billing finishes.
								if(MyView.ISPAY){
									MyView.ISPAY=false;
									MyView.PayIndex=1;
									MyActivity.PAY();
								}
							}
						})
				        .show();
					}
					else{
						LevelGrade.object.init(LevelGrade.object.getLevel()+1);
					}
				}else{
					LevelGrade.object.init(LevelGrade.object.getLevel()+1);
				}
			}
		}
	}
	/**
	 * Presses and moves go to the same buttons that touchUp checks, so each button sees the whole
	 * down, move and up sequence.
	 */
	public void touchDown(float x,float y){
		if(overIndex){
			againReck.touchDown(x, y);
			backMenuReck.touchDown(x, y);
		}
		if(passindex){
			 backMenuReck.touchDown(x, y);
			 keepOnReck.touchDown(x, y);
		 }
	}
	public void touchMove(float x,float y){
		if(overIndex){
			againReck.touchMove(x, y);
			backMenuReck.touchMove(x, y);
		}
		if(passindex){
			 keepOnReck.touchMove(x, y);
			 backMenuReck.touchMove(x, y);
		 }
	}
}
