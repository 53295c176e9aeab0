/*
 * Loses the first level on purpose, then checks the lost screen's two buttons. Again must restart
 * level 1 from its start score with a new board. Menu must store the score as the high score.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lost screen's again and menu buttons. */
@RunWith(RobolectricTestRunner.class)
public class LostTest {
	static void lose() {
		// No score can reach this target, so the level always ends lost.
		LevelGrade.object.targetGrade = Integer.MAX_VALUE;
		Game.playOut();
		Game.waitFor(() -> GameEnd.object.overIndex && LevelGrade.object.shownGrade == LevelGrade.object.getGrade());
	}

	@Test
	public void againRestartsFromTheStartScoreMenuSavesTheBestScore() {
		Game.start();
		Game.startLevel();
		lose();
		assertTrue(LevelGrade.object.getGrade() > 0);
		// (160, 510) is again.
		Game.tap(160, 510);
		assertFalse(GameEnd.object.overIndex);
		assertEquals(0, LevelGrade.object.getGrade());
		assertEquals(1, LevelGrade.object.getLevel());
		assertEquals(1000, LevelGrade.object.targetGrade);
		// A fresh 10 × 8 board is dealt at once, so all 80 tiles are present before they land.
		assertEquals(80, Game.board().size());
		assertEquals(MyView.MyGameIndex, MyView.canvasIndex);

		// The new board must land before it can be played out, because groupTile needs settled
		// positions.
		Game.waitFor(Game::landed);
		lose();
		Game.tap(320, 510);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		// The fresh install's high score is below any positive score, so MAX_NUM becomes this one.
		assertEquals(LevelGrade.object.getGrade(), MyView.MAX_NUM);
		assertEquals(MyView.MAX_NUM, Game.pref("最高分"));
	}
}
