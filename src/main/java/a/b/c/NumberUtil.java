package a.b.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws an int by cutting each digit out of a strip of ten equal cells, each width/10 wide. For
 * example, 305 with step 20 puts the 3, 0 and 5 at x, x + 20 and x + 40. The step can differ from
 * the cell width, so digits may overlap or leave gaps.
 */
public class NumberUtil {
	/**
	 * Draws the decimal digits of number from the left at (x, y), one every step pixels. Each digit
	 * is cut from the strip, read as ten equal cells 0 to 9.
	 */
	public static void drawNumber(Canvas g, Bitmap strip, int number, float x, float y, int step,
			Paint paint) {
		String digits = String.valueOf(number);
		int w = strip.getWidth() / 10;
		int h = strip.getHeight();
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			g.drawBitmap(strip, new Rect(d * w, 0, d * w + w, h),
					new RectF(x + i * step, y, x + i * step + w, y + h), paint);
		}
	}
}
