/*
 * Drives the lifecycle through the activity controller and reads the MediaPlayer straight out of
 * Sound.
 */
package project.game2.mm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The music follows the activity's pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPauseTest {
	@Test
	public void pausePausesTheMusicAndResumeResumesItOnlyWhenSoundIsOn() {
		Game.start();
		Game.controller.pause();
		assertFalse(Game.music().isPlaying());
		Game.controller.resume();
		assertTrue(Game.music().isPlaying());

		// (40, 60) is the sound button, used the same way in SoundToggleTest. With sound off, the
		// resume that follows must leave the music paused.
		Game.tap(40, 60);
		Game.controller.pause().resume();
		assertFalse(Game.music().isPlaying());
	}
}
