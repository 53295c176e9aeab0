/*
 * Reaches the exit question from the menu's exit band and from the back key, and answers only the
 * negative button. That answer must close the dialog and leave the activity running on the menu.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exit question. Its 是 finishes the activity and calls System.exit, which no test may reach. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void exitBandAndBackKeyAskAndNoKeepsTheGame() {
		MyActivity activity = Game.start();
		// (250, 670) is the menu's exit band.
		Game.tap(250, 670);
		AlertDialog exit = Game.dialog("是否退出游戏？");
		assertTrue(exit.isShowing());
		Game.click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);

		Game.back(activity);
		// On the menu the back key opens the same question, and showing it does not finish the
		// activity.
		assertTrue(Game.dialog("是否退出游戏？").isShowing());
		assertFalse(activity.isFinishing());
	}
}
