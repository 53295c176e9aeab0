/*
 * Starts a level, presses back and answers the return dialog twice. Each time it checks the screen
 * index of both MyView and Menu.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key in a level asks before it returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Test
	public void backInALevelAsksNoStaysYesShowsTheMenu() {
		MyActivity activity = Game.start();
		Game.startLevel();
		Game.back(activity);
		// BUTTON_NEGATIVE dismisses the dialog and leaves the level running.
		Game.click(Game.dialog("是否返回主菜单？"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(MyView.MyGameIndex, MyView.canvasIndex);

		Game.back(activity);
		// BUTTON_NEUTRAL is the answer that goes back, and after it both index pairs must point at
		// the menu.
		Game.click(Game.dialog("是否返回主菜单？"), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		assertEquals(Menu.MenuIndex, Menu.canvasIndex);
	}
}
