/*
 * Keeps one pressed flag that touchDown, touchMove and touchUp update from a touch point, and
 * render picks the image from that flag. Hit testing measures only images[0], so both images are
 * expected to share its size.
 */
package a.b.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A button at (x, y) the size of its image. images[0] is drawn normally, images[1] while pressed.
 */
public class BtnReck {
	private Bitmap[] images;
	private float x, y;
	private boolean down = false;

	public BtnReck(Bitmap image, float x, float y) {
		// The one bitmap serves as both states, so a press shows no visible change.
		this(new Bitmap[] { image, image }, x, y);
	}

	public BtnReck(Bitmap[] images, float x, float y) {
		this.images = images;
		this.x = x;
		this.y = y;
	}

	public void changeBackGround(Bitmap image) {
		// Replaces both states with one image and leaves the position and the pressed flag as they
		// were.
		images = new Bitmap[] { image, image };
	}

	private boolean isIn(float tx, float ty) {
		// The box is half-open, so with x 10 and width 50 a point at 59.9 is inside and a point at
		// 60 is outside.
		return tx >= x && tx < x + images[0].getWidth() && ty >= y
				&& ty < y + images[0].getHeight();
	}

	public void render(Canvas g, Paint paint) {
		g.drawBitmap(down ? images[1] : images[0], x, y, paint);
	}

	/** Shows the button pressed when the point is on it, and says whether it is. */
	public boolean touchDown(float tx, float ty) {
		down = isIn(tx, ty);
		return down;
	}

	/** Keeps the button pressed only while the point stays on it. */
	public void touchMove(float tx, float ty) {
		// A press that slides off stays off even if the point comes back, because down can only
		// fall here and never rise.
		down = down && isIn(tx, ty);
	}

	/** Shows the button normal again, and says whether it was let go on it. */
	public boolean touchUp(float tx, float ty) {
		down = false;
		return isIn(tx, ty);
	}
}
