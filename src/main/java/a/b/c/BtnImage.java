/*
 * Adds no behaviour of its own and only passes the image pair and position to BtnReck.
 */
package a.b.c;

import android.graphics.Bitmap;

/** A button from a [normal, pressed] image pair. */
public class BtnImage extends BtnReck {
	public BtnImage(Bitmap[] images, float x, float y) {
		super(images, x, y);
	}
}
