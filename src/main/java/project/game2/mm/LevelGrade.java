/*
 * Keeps the running score, the current level and its target, and animates a displayed score toward
 * the real one while rendering. init starts a new level and snapshots the score into
 * levelStartGrade, so again can reset the score to that snapshot when the same level is retried;
 * both compute the target, spend one double-score item if any remain, rebuild units and clear
 * GameEnd's flags, so GameEnd.object must exist first.
 */
package project.game2.mm;

import a.b.c.ImageUtils;
import a.b.c.NumberUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class LevelGrade {
	static LevelGrade object;

	private int grade = 0;
	private int level = 1;

	public int targetGrade = 0;
	int levelStartGrade = 0;
	int shownGrade = 0;
	private float gradetextX = 100;
	private float gradetextY = 40;
	
	// ------Image
	private Bitmap gradetext;
	private Bitmap targettextBitmap;
	private Bitmap gradeNumeralBitmap;
	public LevelGrade(){
		object = this;
		gradetext = ImageUtils.getImgFromAssetsFile("res","grade");
		targettextBitmap = ImageUtils.getImgFromAssetsFile("res","targetgrade");
		gradeNumeralBitmap = ImageUtils.getImgFromAssetsFile("res","numeral");
	}
	public boolean getPassOrOver(){
		return grade>=targetGrade;
	}
	public void again(int level){
		this.level=level;
		MyView.DOUBLE=false;
		grade=levelStartGrade;
		shownGrade=grade;
		switch(level){
	 	 case 1:
	 		 targetGrade=1000;
	 		 break;
	 	 default:
	 		// Level 2 targets 3500 and each later level adds 1000, e.g. level 4 targets 5500.
	 		targetGrade=(level-1)*1000+2500;
	 		 break;
	 	 }
		// Each start consumes one stored double item and persists the new count; addGrade then
		// doubles every gain.
		if(MyView.MAX_DJNUM>0){
			MyView.MAX_DJNUM--;
			MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
			MyView.DOUBLE=true;
		}else{
			MyView.DOUBLE=false;
		}
		UnitManage.unitManage.create();
		GameEnd.object.overIndex=false;
		GameEnd.object.passindex=false;
	}
	public void init(int level){
		levelStartGrade=grade;
		this.level=level;
	 	 switch(level){
	 	 case 1:
	 		 targetGrade=1000;
	 		 break;
	 	 default:
	 		targetGrade=(level-1)*1000+2500;
	 		 break;
	 	 }
		MyView.DOUBLE=false;
		if(MyView.MAX_DJNUM>0){
			MyView.MAX_DJNUM--;
			MyView.configUtil.saveInt("双倍道具", MyView.MAX_DJNUM);
			MyView.DOUBLE=true;
		}else{
			MyView.DOUBLE=false;
		}
		UnitManage.unitManage.create();
		GameEnd.object.overIndex=false;
		GameEnd.object.passindex=false;
	}
	public void setGrade(int grade){
		this.shownGrade=grade;
		this.grade=grade;
	}
	public int getGrade() {
		return grade;
	}
	public int getLevel() {
		return level;
	}
	public void addGrade(int grade) {
		if(MyView.DOUBLE){
			this.grade += grade*2;
		}else{
			this.grade += grade;
		}
	}
	public void render(Canvas g, Paint paint) {
		g.drawBitmap(gradetext, gradetextX, gradetextY - 5, paint);
		g.drawBitmap(targettextBitmap, gradetextX, gradetextY + 45, paint);
		// The display climbs 6 per frame while more than 30 behind, then by at most 2, never
		// passing grade: 100 real and 60 shown goes 66, 72, then 74, 76 and so on to 100.
		if(shownGrade!=grade&&grade>shownGrade){
			if(grade-shownGrade>30){
				shownGrade+=6;
			}else{
			 shownGrade+=Math.min(2, grade-shownGrade);
			}
		}
		NumberUtil.drawNumber(g, gradeNumeralBitmap, shownGrade, gradetextX
				+ gradetext.getWidth() + 10, gradetextY - 2, gradeNumeralBitmap.getWidth() / 10, paint);
		NumberUtil.drawNumber(g, gradeNumeralBitmap, targetGrade, gradetextX
				+ gradetext.getWidth() + 10, gradetextY + 38, gradeNumeralBitmap.getWidth() / 10, paint);
	}
}
