/*
 * Groups geometry and random helpers with one shared scaling state: registered derives factors
 * between a design size and the device size, getX, getY and the bitmap loaders multiply by them,
 * and scaleTouchX/Y map touch points back to design space. The factors live on the eagerly built
 * instance from getInstance, so registered must run on it before scaled bitmaps are made.
 */
package a.b.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Utils {
	private static Utils instance = new Utils();

	static Random random = new Random();

	private float scaleWidth;
	private float scaleHeight;
	private float scaleTouchX;
	private float scaleTouchY;

	public static int getRandom(int keyMin, int keyMax) {
		Random r = new Random();
		// Inclusive range: for 3 and 5 the remainder is -2..2, its absolute value 0..2, plus 3
		// gives 3..5.
		int count = Math.abs(r.nextInt() % (keyMax + 1 - keyMin)) + keyMin;
		return count;
	}

	/**
	 * For design width 480 and device width 720, scaleWidth is 1.5 and scaleTouchX about 0.667;
	 * float division turns a zero size into an infinite factor, not an exception.
	 */
	public final void registered(int KF_W, int KF_H, int SJ_W, int SJ_H) {
		this.scaleWidth = (float) SJ_W / KF_W;
		this.scaleHeight = (float) SJ_H / KF_H;
		this.scaleTouchX = (float) KF_W / SJ_W;
		this.scaleTouchY = (float) KF_H / SJ_H;
	}

	public float getScaleWidth() {
		return this.scaleWidth;
	}

	public float getScaleHeight() {
		return this.scaleHeight;
	}
	
	public final float scaleTouchX(float x) {
		return this.scaleTouchX * x;
	}

	public final float scaleTouchY(float y) {
		return this.scaleTouchY * y;
	}

	public static Utils getInstance() {
		return instance;
	}

	public static int getRandom(int s) {
		// Result is 0 to s-1; s of zero throws ArithmeticException.
		return Math.abs(random.nextInt() % s);
	}

	public final int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK).intValue();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	public final static boolean isSDcardExist() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return sdCardExist;
	}

	public final boolean PieceIsAdjacent(int srcR, int srcC, int targetR,
			int targetC) {
		return Math.abs(srcR - targetR) + Math.abs(srcC - targetC) == 1;
	}

	public final boolean PointInRound(float sx, float sy, float tx, float ty,
			int radius) {
		// Squared distances avoid a square root; a point exactly on the rim is outside, while
		// isCollisionWithCircle counts touching.
		return (sx - tx) * (sx - tx) + (sy - ty) * (sy - ty) < radius * radius;
	}

	/**
	 * 两个圆碰撞
	 */
	public final boolean isCollisionWithCircle(float x1, float y1, float x2,
			float y2, int radius1, int radius2) {
		return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)) <= (radius1 + radius2);
	}

	
	public final boolean isCollisionWithRect(float x1, float y1, int w1, int h1,
			float x2, float y2, int w2, int h2) {
				
		// Rectangles that only share an edge do not collide: x1 0, w1 10, x2 10 meets the second
		// test and returns false.
		if ((x1 >= x2 && x1 >= (x2 + w2)) 
				|| (x1 <= x2 && (x1 + w1) <= x2)
				||(y1 >= y2 && y1 >= (y2 + h2)) 
				|| (y1 <= y2 && (y1 + h1) <= y2))
			return false;
		else
			return true;
	}

	public final void showDialog(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(message).show();
		
	}

	public final String changeTimeMillisToTimeString(Long timeMillis) {
		// Each part takes the remainder of the next larger unit; hours are shifted by 8 and
		// wrapped at 24, so 3,600,000 ms gives 9 hours, 0 minutes, 0 seconds.
		long hours = ((timeMillis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000) + 8) % 24;

		long minutes = ((timeMillis % (60 * 60 * 1000)) / (60 * 1000));

		long seconds = ((timeMillis % (60 * 1000)) / 1000);
		return hours + "小时" + minutes + "分" + seconds + "秒";
	}

	public final Bitmap getChangeBitmapByID(Resources r, int BitmapID) {
		Bitmap img = getNewBitmap(r, BitmapID);
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap imgs = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img
				.getHeight(), matrix, true);
		return imgs;
	}

	public final Bitmap getChangeBitmapByName(Resources r, String imgName,
			Activity activity) {
		int imgID = r.getIdentifier(imgName, "drawable", activity
				.getPackageName());
		Bitmap img = getNewBitmap(r, imgID);
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
				matrix, true);
	}

	public final Bitmap createChangeBitmapByName(Resources r, String imgName,
			Activity activity) {
		int imgID = r.getIdentifier(imgName, "drawable", activity
				.getPackageName());
		return createChangeBitmapByID(r, imgID);
	}
	
	public final Bitmap createChangeBitmapByID(Resources r, int BitmapID) {
		Options opt = new Options();
		// RGB_565 drops alpha and stores two bytes per pixel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream in = r.openRawResource(BitmapID);
		Bitmap img = BitmapFactory.decodeStream(in, null, opt);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
				matrix, true);
	}

	public final float getX(float x) {
		// A zero factor, as before registered has run, leaves the value unscaled.
		return (scaleWidth != 0) ? x * scaleWidth : x;
	}

	public final float getY(float y) {
		return (scaleHeight != 0) ? y * scaleHeight : y;
	}

	public final Bitmap getNewBitmap(Resources r, int BitmapID) {
		TypedValue value = new TypedValue();
		r.getValue(BitmapID, value, true);
		Options opts = new Options();
		// Matching the target density to the resource's own stops density rescaling on decode, so
		// registered's factors are the only scaling applied.
		opts.inTargetDensity = value.density;
		return BitmapFactory.decodeResource(r, BitmapID, opts);
	}
	//----------碰撞检测
	public static int isHit(int x,int y,int w,int h,int[][] map) {	
		
		// Row is y/h and column x/w, e.g. x 95, y 130 with 40-pixel cells read map[3][2]; outside
		// the grid, or with an empty map, the bounds test fails first and -1 is returned.
		if(y/h>=0&&y/h<map.length&&x/w>=0&&x/w<map[0].length){
			return map[y/h][x/w];
		}
		return -1;
	}
}
