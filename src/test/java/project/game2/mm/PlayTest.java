package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Marking a group, clearing marks, breaking it, falling and closing columns. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void aTapMarksTheGroupAnotherElsewhereClearsItATapOnItBreaksIt() {
		Game.start();
		Game.startLevel();
		// The snapshot is taken before the taps, and its tiles are the live ones, so their soondie
		// flags show the game's marks.
		List<Unit> board = Game.board();
		Unit tile = Game.groupTile();
		Set<Unit> group = Game.group(board, tile);
		Game.tapTile(tile);
		for (Unit unit : board) {
			assertEquals(group.contains(unit), unit.soondie);
		}
		Unit other = board.stream().filter(unit -> !group.contains(unit)).findFirst().get();
		Game.tapTile(other);
		// The tap outside the group only clears, so no tile at all stays marked.
		assertTrue(board.stream().noneMatch(unit -> unit.soondie));

		Game.tapTile(tile);
		Game.tapTile(tile);
		int n = group.size();
		// 2 × 5n²: START used a prop, which doubles the score. A group of 3 gives 90.
		assertEquals(2 * 5 * n * n, LevelGrade.object.getGrade());
		assertEquals(80 - n, Game.board().size());
		Game.waitFor(Game::landed);
		List<Unit> after = Game.board();
		int columns = 0;
		for (int list = 0; list < 8; list++) {
			int height = 0;
			while (Game.at(after, 9 - height, list) != null) {
				height++;
			}
			int inColumn = 0;
			for (Unit unit : after) {
				inColumn += unit.list == list ? 1 : 0;
			}
			assertEquals(height, inColumn);
			columns += height > 0 ? 1 : 0;
			// A non-empty column must have only non-empty columns to its left, e.g. column 3 is
			// the fourth one counted.
			assertTrue(height == 0 || columns == list + 1);
		}
	}
}
