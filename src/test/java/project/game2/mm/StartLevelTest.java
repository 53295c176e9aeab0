/*
 * Taps START and checks the level-1 setup and the freshly dealt board: the score, the target, the
 * prop, the cells and the colours. Every tile must still be above its target so that the board
 * falls in. The test then waits for the board to land.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** START deals level 1 with a prop while any is left. */
@RunWith(RobolectricTestRunner.class)
public class StartLevelTest {
	@Test
	public void startDealsLevelOneUsingAPropAndTheBoardFallsIn() {
		Game.start();
		Game.tap(250, 390);
		assertEquals(MyView.MyGameIndex, MyView.canvasIndex);
		assertEquals(1, LevelGrade.object.getLevel());
		assertEquals(0, LevelGrade.object.getGrade());
		assertEquals(1000, LevelGrade.object.targetGrade);
		assertTrue(MyView.DOUBLE);
		// The two props a fresh install has become one, and that count is saved.
		assertEquals(1, MyView.MAX_DJNUM);
		assertEquals(1, Game.pref("双倍道具"));

		List<Unit> board = Game.board();
		Set<Integer> cells = new HashSet<Integer>();
		Set<Integer> colours = new HashSet<Integer>();
		for (Unit unit : board) {
			assertTrue(unit.y < unit.targetY);
			assertTrue(unit.line < 10 && unit.list < 8);
			// line × 8 + list is a different number for each cell, so 80 distinct values mean
			// every cell in the 10 × 8 board is filled.
			cells.add(unit.line * 8 + unit.list);
			colours.add(unit.id);
		}
		assertEquals(80, cells.size());
		// The board holds between two and five colours.
		assertTrue(colours.size() > 1 && colours.size() <= 5);
		Game.waitFor(Game::landed);
	}
}
