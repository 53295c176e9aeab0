/*
 * Breaks one group so the score is above 0, then uses the pause button at (410, 55). While paused,
 * a tap on a group must not mark it. Continue at (240, 326) resumes the level, and menu at (240,
 * 416) leaves it and saves the score as the high score.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause button, its overlay, continue and back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseHoldsTheBoardContinueResumesMenuSavesTheBestScore() {
		Game.start();
		Game.startLevel();
		Unit tile = Game.groupTile();
		Game.tapTile(tile);
		Game.tapTile(tile);
		// Waits for the score to finish counting and the board to settle, so the group tapped
		// while paused is in its final place.
		Game.waitFor(() -> LevelGrade.object.shownGrade == LevelGrade.object.getGrade() && Game.landed());

		Game.tap(410, 55);
		assertTrue(Ui.object.stop);
		Game.tapTile(Game.groupTile());
		// beliveSoondie stays false, showing that a tap made while paused marked nothing.
		assertFalse(UnitManage.unitManage.beliveSoondie);
		Game.tap(240, 326);
		assertFalse(Ui.object.stop);
		assertEquals(MyView.MyGameIndex, MyView.canvasIndex);

		Game.tap(410, 55);
		Game.tap(240, 416);
		assertFalse(Ui.object.stop);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		assertTrue(LevelGrade.object.getGrade() > 0);
		assertEquals(LevelGrade.object.getGrade(), MyView.MAX_NUM);
		assertEquals(MyView.MAX_NUM, Game.pref("最高分"));
	}
}
