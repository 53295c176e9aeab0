/*
 * Builds the level objects straight from a Robolectric application, with no activity or render
 * loop. MAX_DJNUM is set to 0 so that init uses no prop and scores are not doubled. Each test
 * trims the generated level-1 board with lay, then drives touches or upDate calls and reads the
 * score, the marks and the end flags. marked reads tiles through UnitManage.unitManage, while lay
 * and tap use the board field.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.b.c.ImageUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of a level, on boards laid out by hand and updated frame by frame without the render loop. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	UnitManage board;

	@Before
	public void level() {
		Context app = RuntimeEnvironment.getApplication();
		MyView.context = app;
		MyView.configUtil = new ConfigUtil(app, "点点萌宠");
		new ImageUtils(app, 480, 800, 480, 800);
		new LevelGrade();
		board = new UnitManage();
		new GameEnd();
		// With no prop left, init(1) leaves scoring single, which the 5n² check below relies on.
		MyView.MAX_DJNUM = 0;
		LevelGrade.object.init(1);
	}

	/** Keeps only the bottom rows given, colour ids from 0, '.' for an empty cell; every tile has landed. */
	@SuppressWarnings("unchecked")
	void lay(String... rows) {
		List<Unit> tiles = (List<Unit>) Game.field(board, UnitManage.class, "unitlist");
		for (Iterator<Unit> it = tiles.iterator(); it.hasNext();) {
			Unit unit = it.next();
			int row = unit.line - (10 - rows.length);
			char cell = row < 0 ? '.' : rows[row].charAt(unit.list);
			if (cell == '.') {
				it.remove();
			} else {
				unit.id = cell - '0';
				// Putting each tile at its target makes the board count as landed, so taps are not
				// refused because a tile is still falling.
				unit.y = unit.targetY;
			}
		}
	}

	void tap(int line, int list) {
		// Aims 29 pixels in from the corner of the cell.
		board.touchDown(board.getX(list) + 29, board.getY(line) + 29);
	}

	int marked() {
		return (int) Game.board().stream().filter(unit -> unit.soondie).count();
	}

	@Test
	public void breakingScoresFiveNSquaredTilesFallAndEmptyColumnsCloseLeft() {
		lay("0.......",
			"01......",
			"001.....");
		tap(9, 0);
		tap(7, 0);
		assertEquals(5 * 4 * 4, LevelGrade.object.getGrade());
		List<Unit> left = Game.board();
		assertEquals(2, left.size());
		for (Unit unit : left) {
			assertEquals(1, unit.id);
			assertEquals(9, unit.line);
			assertEquals(board.getY(9), unit.targetY, 0);
			assertEquals(board.getX(unit.list), unit.targetX, 0);
		}
		assertTrue(Game.at(left, 9, 0) != null && Game.at(left, 9, 1) != null);
	}

	@Test
	public void aLoneTileOrATapWhileATileFallsMarksNothingAndATapPicksTheTileUnderIt() {
		lay("21111111");
		tap(9, 0);
		assertEquals(0, marked());
		// Game.board copies the list but not the tiles, so this vy reaches the real tile and makes
		// the board count as falling.
		Game.board().get(0).vy = 5;
		tap(9, 3);
		assertEquals(0, marked());
		Game.board().get(0).vy = 0;
		assertEquals(0, board.getList(60));
		assertEquals(7, board.getList(478));
		assertEquals(-1, board.getList(14));
		assertEquals(-1, board.getLine(159));
		board.touchDown(478, board.getY(9) + 29);
		assertEquals(7, marked());
	}

	int endLevel(int grade) {
		lay("01......");
		LevelGrade.object.setGrade(grade);
		int frames = 0;
		// Two lone tiles of different colours leave no group. Each frame may remove at most one
		// tile, and none may go during the first 40 frames, until the level ends with a pass or a
		// loss.
		for (int size = 2; !GameEnd.object.passindex && !GameEnd.object.overIndex; frames++) {
			board.upDate();
			assertTrue(Game.board().size() >= size - 1);
			size = Game.board().size();
			assertTrue(frames > 40 || size == 2);
		}
		return bestGrade();
	}

	int bestGrade() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("bestgrade", Context.MODE_PRIVATE)
				.getInt("bestGrade", -1);
	}

	@Test
	public void withNoGroupLeftTilesGoOneByOneThenTheTargetDecidesPassOrLost() {
		// On level 1 a score of exactly 1000 passes. The later 999 loses, yet the saved best stays
		// 1000, so a lower score never replaces it.
		assertEquals(1000, endLevel(1000));
		assertTrue(GameEnd.object.passindex);
		assertFalse(GameEnd.object.overIndex);

		// init clears the pass flag of the previous round.
		LevelGrade.object.init(1);
		assertFalse(GameEnd.object.passindex);
		assertEquals(1000, endLevel(999));
		assertTrue(GameEnd.object.overIndex);
		assertFalse(GameEnd.object.passindex);
	}

	@Test
	public void aNewBoardForgetsTheMarksOfTheLastAndTheShownScoreStopsAtTheScore() {
		lay("00000000");
		tap(9, 0);
		LevelGrade.object.init(1);
		lay("00000000");
		tap(9, 0);
		// All 8 tiles are marked, so the second board's tap started a fresh mark. The earlier
		// board's mark did not make it count as a second tap.
		assertEquals(8, marked());

		LevelGrade.object.addGrade(45);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 30; frame++) {
			LevelGrade.object.render(canvas, new Paint());
		}
		// Thirty frames are enough for the counted-up score to reach 45, and it stops there rather
		// than overshooting.
		assertEquals(45, LevelGrade.object.shownGrade);
	}

	@Test
	public void aLevelUsesAPropWhileAnyIsLeftAndAgainRestartsFromItsStartScore() {
		MyView.MAX_DJNUM = 1;
		LevelGrade.object.setGrade(300);
		LevelGrade.object.init(2);
		// Level 2 has a target of 3500. The one prop left is used up and that count of 0 is saved,
		// which turns DOUBLE on.
		assertEquals(3500, LevelGrade.object.targetGrade);
		assertTrue(MyView.DOUBLE);
		assertEquals(0, MyView.MAX_DJNUM);
		assertEquals(0, MyView.configUtil.loadInt("双倍道具"));
		LevelGrade.object.addGrade(20);
		// 300 + 2 × 20: the prop doubles each gain.
		assertEquals(340, LevelGrade.object.getGrade());

		LevelGrade.object.again(2);
		// again returns to the score the level started with, keeps the target, and leaves DOUBLE
		// off because no prop is left.
		assertEquals(300, LevelGrade.object.getGrade());
		assertEquals(3500, LevelGrade.object.targetGrade);
		assertFalse(MyView.DOUBLE);
	}
}
