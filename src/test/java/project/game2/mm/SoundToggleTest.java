package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.b.c.Sound;
import android.content.DialogInterface;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the sound button on the menu and in a level. */
@RunWith(RobolectricTestRunner.class)
public class SoundToggleTest {
	static final int ON = Color.parseColor("#43a047");
	static final int OFF = Color.parseColor("#9e9e9e");

	/** The colour of the sound button as the next frames draw it. */
	static int button() {
		Game.sleep(200);
		return MyView.mySurfaceView.buf.getPixel(13, 33);
	}

	static void assertSound(boolean on) {
		assertEquals(on, Sound.Sound);
		assertEquals(on, Game.music().isPlaying());
		assertEquals(on ? ON : OFF, button());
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
