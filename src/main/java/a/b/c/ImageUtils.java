/*
 * Keeps an application context in a static field, so an ImageUtils must be constructed before any
 * asset is loaded. The constructor also hands the two size pairs to Utils, with the KF pair first.
 * Loading returns bitmaps at their own size, and the centred draw offsets by half of that size.
 */
package a.b.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's images from assets. They are drawn in the design space and the whole frame is
 * scaled to the screen afterwards, so images are kept at their own size.
 */
public class ImageUtils {
	private static Context context;

	public ImageUtils(Context context, int SJ_W, int SJ_H, int KF_W, int KF_H) {
		// The field is static, so the most recently constructed instance supplies the context for
		// every later load.
		ImageUtils.context = context;
		Utils.getInstance().registered(KF_W, KF_H, SJ_W, SJ_H);
	}

	/** Decodes assets/folder/name.png, or returns null when it can't be read. */
	public static Bitmap getImgFromAssetsFile(String folder, String name) {
		try {
			InputStream in = context.getAssets().open(folder + "/" + name + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable asset gives null, and callers must check for it before they
			// draw.
			return null;
		}
	}

	/** Draws the image centred on (x, y). */
	public static void render_CentreImg(Canvas g, Bitmap bitmap, float x, float y, Paint paint) {
		// Integer division halves the size before it is subtracted, so a width of 51 shifts the
		// image left by 25.
		g.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, paint);
	}
}
