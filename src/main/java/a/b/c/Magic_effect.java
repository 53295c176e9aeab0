/*
 * create adds particles at a point, each with its own random velocity in both axes. render both
 * moves and draws them, so a particle advances one step for each rendered frame. It is removed
 * after 20 frames, and the public list can be read to see how many particles are still live.
 */
package a.b.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Short-lived particles. Each flies off from where it was made and is dropped when its life is
 * over, so the list empties by itself.
 */
public class Magic_effect {
	public ArrayList<Particle> Magic = new ArrayList<Particle>();

	public static class Particle {
		Bitmap image;
		float x, y;
		int vx, vy;
		/**
		 * Counted down once per render call, so each particle is drawn 20 times.
		 */
		int life = 20;
	}

	/** Adds count particles at (x, y), each with an image drawn at random from images. */
	public void create(float x, float y, Bitmap[] images, int type, boolean flag, int count) {
		for (int i = 0; i < count; i++) {
			// One particle per call, so each particle gets its own random pick from images.
			create(x, y, images[Utils.getRandom(images.length)], type, flag, 1);
		}
	}

	public void create(float x, float y, Bitmap image, int type, boolean flag, int count) {
		for (int i = 0; i < count; i++) {
			Particle p = new Particle();
			p.image = image;
			p.x = x;
			p.y = y;
			// Pixels moved per frame on each axis. Whether the bounds themselves can come up
			// depends on Utils.getRandom.
			p.vx = Utils.getRandom(-6, 6);
			p.vy = Utils.getRandom(-6, 6);
			Magic.add(p);
		}
	}

	public void render(Canvas g, Paint paint) {
		// Walks from the end, so remove(i) never shifts a particle that has not yet been visited.
		for (int i = Magic.size() - 1; i >= 0; i--) {
			Particle p = Magic.get(i);
			p.x += p.vx;
			p.y += p.vy;
			g.drawBitmap(p.image, p.x - p.image.getWidth() / 2, p.y - p.image.getHeight() / 2, paint);
			// Pre-decrement: life 20 reaches 0 on the twentieth frame, after it has been drawn.
			if (--p.life <= 0) {
				Magic.remove(i);
			}
		}
	}
}
