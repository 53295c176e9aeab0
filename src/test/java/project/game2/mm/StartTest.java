/*
 * Starts the activity on a fresh install and checks the saved defaults, the fullscreen window, the
 * surface view as content, the playing music and the dismissed dialog. After 300 ms it samples buf
 * to see the menu's blue background and two drawn number areas. Last, it writes new preferences
 * and builds a new MyView to show that the statics are loaded from them.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, and the README's way to launch MyActivity under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final int MENU_BLUE = Color.parseColor("#3a6ea5");

	/** Whether a digit cell of the menu's number strip at (x, y) holds more than the background. */
	static boolean drawnOn(int x, int y) {
		// Scans a 20 × 30 box from (x, y). Any pixel other than the background means something was
		// drawn there.
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 30; j++) {
				if (MyView.mySurfaceView.buf.getPixel(x + i, y + j) != MENU_BLUE) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void firstStartSavesDefaultsPlaysMusicAndDrawsTheMenu() {
		MyActivity activity = Game.start();
		SharedPreferences prefs = activity.getSharedPreferences("点点萌宠", Context.MODE_PRIVATE);
		assertEquals(0, prefs.getInt("最高分", -1));
		assertEquals(2, prefs.getInt("双倍道具", -1));
		assertFalse(prefs.getBoolean("激活游戏", true));
		// isLoad is written as true on first start.
		assertTrue(prefs.getBoolean("isLoad", false));

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(MyView.mySurfaceView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(Game.music().isPlaying());
		// The newest dialog at this point is a ProgressDialog, and it must already be dismissed.
		ProgressDialog wait = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		assertFalse(wait.isShowing());

		Game.sleep(300);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		int background = 0;
		for (int[] point : new int[][] { { 60, 300 }, { 440, 300 }, { 60, 600 }, { 440, 600 } }) {
			background += MyView.mySurfaceView.buf.getPixel(point[0], point[1]) == MENU_BLUE ? 1 : 0;
		}
		// One of the four sample points may be covered by something drawn.
		assertTrue(background >= 3);
		assertTrue(drawnOn(195, 740));
		assertTrue(drawnOn(220, 15));

		// commit writes at once, so the MyView built next reads these values.
		prefs.edit().putInt("最高分", 1234).putInt("双倍道具", 7).putBoolean("激活游戏", true).commit();
		// Building a MyView reloads MAX_NUM, MAX_DJNUM and JHYX from the preferences.
		new MyView(activity);
		assertEquals(1234, MyView.MAX_NUM);
		assertEquals(7, MyView.MAX_DJNUM);
		assertTrue(MyView.JHYX);
	}
}
