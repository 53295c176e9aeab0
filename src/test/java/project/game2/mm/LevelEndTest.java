/*
 * Plays the first level until no group is left, then waits for the end screen. The board must be
 * empty, and the level-1 target of 1000 decides pass or lost. The final score must be saved both
 * as the best grade and, after the menu tap, as the saved high score.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With no group left the leftovers go, then the pass or lost screen; its menu button. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	@Test
	public void withNoGroupLeftTheBoardEmptiesAndTheScoreDecidesPassOrLost() {
		MyActivity activity = Game.start();
		Game.startLevel();
		Game.playOut();
		Game.waitFor(() -> GameEnd.object.passindex || GameEnd.object.overIndex);
		assertTrue(Game.board().isEmpty());
		int grade = LevelGrade.object.getGrade();
		assertEquals(grade >= 1000, GameEnd.object.passindex);
		assertEquals(grade < 1000, GameEnd.object.overIndex);
		// A fresh install has no earlier best, so the saved best grade equals this round's score.
		assertEquals(grade, activity.getSharedPreferences("bestgrade", Context.MODE_PRIVATE).getInt("bestGrade", -1));

		// Waits for the counted-up score to catch up before it taps.
		Game.waitFor(() -> LevelGrade.object.shownGrade == grade);
		// (320, 510) is the end screen's menu button.
		Game.tap(320, 510);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		assertEquals(grade, MyView.MAX_NUM);
		assertEquals(grade, Game.pref("最高分"));
	}
}
