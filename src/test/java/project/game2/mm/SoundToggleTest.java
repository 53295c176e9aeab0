/*
 * Switches the sound button at (40, 60) on the menu and in a level, and checks the flag, the music
 * and the button's colour each time. The off state set in a level must survive the return to the
 * menu. The colour is sampled from four corner pixels of the drawn frame in buf.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a.b.c.Sound;
import android.content.DialogInterface;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sound button on the menu and in a level. */
@RunWith(RobolectricTestRunner.class)
public class SoundToggleTest {
	static final int ON = Color.parseColor("#43a047");
	static final int OFF = Color.parseColor("#9e9e9e");

	/** How many corners of the sound button show colour in the next frames; a sparkle may cover one. */
	static int corners(int colour) {
		// Gives time for frames showing the new state to be drawn into buf before sampling.
		Game.sleep(200);
		int count = 0;
		// Four corner pixels of the button, from (12, 32) to (71, 91) in design pixels.
		for (int[] corner : new int[][] { { 12, 32 }, { 71, 32 }, { 12, 91 }, { 71, 91 } }) {
			count += MyView.mySurfaceView.buf.getPixel(corner[0], corner[1]) == colour ? 1 : 0;
		}
		return count;
	}

	static void assertSound(boolean on) {
		assertEquals(on, Sound.Sound);
		assertEquals(on, Game.music().isPlaying());
		// Three out of four corners are enough, allowing one corner to be hidden by a particle.
		assertTrue(corners(on ? ON : OFF) >= 3);
	}

	@Test
	public void theButtonSwitchesSoundOnTheMenuAndInALevelAndTheMenuFollows() {
		MyActivity activity = Game.start();
		assertSound(true);
		Game.tap(40, 60);
		assertSound(false);
		Game.tap(40, 60);
		assertSound(true);

		Game.startLevel();
		Game.tap(40, 60);
		assertSound(false);
		Game.back(activity);
		Game.click(Game.dialog("是否返回主菜单？"), DialogInterface.BUTTON_NEUTRAL);
		assertSound(false);
		Game.tap(40, 60);
		assertSound(true);
	}
}
