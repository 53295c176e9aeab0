package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the lost screen's again and menu buttons. */
@RunWith(RobolectricTestRunner.class)
public class LostTest {
	static void lose() {
		Game.playOut();
		LevelGrade.object.setGrade(40);
		Game.waitFor(() -> GameEnd.object.overIndex);
	}

	@Test
	public void againRestartsFromTheStartScoreMenuSavesTheBestScore() {
		Game.start();
		Game.startLevel();
		lose();
		Game.tap(160, 510);
		assertFalse(GameEnd.object.overIndex);
		assertEquals(0, LevelGrade.object.getGrade());
		assertEquals(1, LevelGrade.object.getLevel());
		assertEquals(80, Game.board().size());
		assertEquals(MyView.MyGameIndex, MyView.canvasIndex);

		Game.waitFor(Game::landed);
		lose();
		Game.tap(320, 510);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		assertEquals(40, MyView.MAX_NUM);
		assertEquals(40, Game.pref("最高分"));
	}
}
