/*
 * Test helper that drives a real MyActivity through Robolectric. Touches go to the static surface
 * view and keys to the activity, and the main looper is idled after each one so that posted work
 * runs before the next assertion. The helper reads the board and Sound's player through
 * reflection, finds groups with its own flood fill, and plays a board out by tapping groups. It
 * waits for animated states by sleeping in real time.
 */
package project.game2.mm;

import static org.robolectric.Shadows.shadowOf;

import a.b.c.Sound;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the game as a user would: one MyActivity per test JVM, taps in design pixels, keys, dialogs. */
class Game {
	/**
	 * Set by start and used for lifecycle calls; each start replaces it.
	 */
	static ActivityController<MyActivity> controller;

	static MyActivity start() {
		// Robolectric's ShadowMediaPlayer needs media info for a data source, so this gives every
		// source a default and Sound can prepare its music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		idle();
		return controller.get();
	}

	/** Taps START on the menu and waits until the new board has landed. */
	static void startLevel() {
		// (250, 390) is START on the menu, in design pixels.
		tap(250, 390);
		waitFor(Game::landed);
	}

	static MediaPlayer music() {
		// The owner is null because music is a static field.
		return (MediaPlayer) field(null, Sound.class, "music");
	}

	static int pref(String name) {
		// Reads the game's own preferences file, with -1 standing for a missing key.
		return controller.get().getSharedPreferences("点点萌宠", Context.MODE_PRIVATE).getInt(name, -1);
	}

	static void idle() {
		// Runs the queued main-looper work, so anything posted in response to the input has
		// happened before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(int action, float x, float y) {
		MyView.mySurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	static void back(MyActivity activity) {
		// Only the key-down event is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static AlertDialog dialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails the test unless the newest alert dialog has the expected title.
		org.junit.Assert.assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	static Object field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// Reflection failures are rethrown as AssertionError, so callers need no checked
			// exception handling.
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static List<Unit> board() {
		// The list is copied so that a caller's loop is not disturbed by later changes. The Unit
		// objects are shared, so writes to their fields still reach the game.
		return new ArrayList<Unit>((List<Unit>) field(UnitManage.unitManage, UnitManage.class, "unitlist"));
	}

	static boolean landed() {
		List<Unit> board = board();
		for (Unit unit : board) {
			// A tile counts as settled only when it sits at both targets with no downward speed.
			if (unit.targetY != unit.y || unit.targetX != unit.x || unit.vy > 0) {
				return false;
			}
		}
		// An empty board counts as not landed, so a wait for a new board cannot pass before the
		// tiles exist.
		return !board.isEmpty();
	}

	static Unit at(List<Unit> board, int line, int list) {
		for (Unit unit : board) {
			if (unit.line == line && unit.list == list) {
				return unit;
			}
		}
		return null;
	}

	/** The tiles connected to unit through same-colour neighbours, unit included. */
	static Set<Unit> group(List<Unit> board, Unit unit) {
		Set<Unit> group = new HashSet<Unit>();
		// Flood fill. group.add refuses a tile already seen, which stops loops, and only tiles
		// with the starting id spread to their four neighbours.
		ArrayDeque<Unit> todo = new ArrayDeque<Unit>(Collections.singleton(unit));
		while (!todo.isEmpty()) {
			Unit next = todo.pop();
			if (next != null && next.id == unit.id && group.add(next)) {
				for (int[] d : new int[][] { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } }) {
					Unit near = at(board, next.line + d[0], next.list + d[1]);
					if (near != null) {
						todo.push(near);
					}
				}
			}
		}
		return group;
	}

	/** A tile whose group holds more than itself, or null when no group is left. */
	static Unit groupTile() {
		List<Unit> board = board();
		for (Unit unit : board) {
			// Runs a flood fill per tile until it finds a group of two or more.
			if (group(board, unit).size() > 1) {
				return unit;
			}
		}
		return null;
	}

	static void tapTile(Unit unit) {
		tap(UnitManage.unitManage.getX(unit.list) + 29, UnitManage.unitManage.getY(unit.line) + 29);
	}

	/** Breaks groups until none is left. */
	static void playOut() {
		for (Unit unit = groupTile(); unit != null; unit = groupTile()) {
			// Two taps: the first marks the group and the second, on a marked tile, breaks it.
			tapTile(unit);
			tapTile(unit);
			// Waits for falls and column shifts to finish, so the next groupTile sees final
			// positions.
			waitFor(Game::landed);
		}
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// Gives up after 30 s of wall-clock time, checking every 50 ms.
			org.junit.Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(50);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
