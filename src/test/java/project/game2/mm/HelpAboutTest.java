/*
 * Opens help at (250, 490) and about at (250, 580) from the menu, then closes each with the back
 * key.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help and about open from the menu, and the back key closes them. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {
	@Test
	public void helpAndAboutOpenFromTheirBandsAndBackReturnsToTheMenu() {
		MyActivity activity = Game.start();
		Game.tap(250, 490);
		assertEquals(Menu.HelpIndex, Menu.canvasIndex);
		// A tap where START sits on the menu leaves MyView on its menu index, so while help shows
		// no level is started.
		Game.tap(250, 390);
		assertEquals(MyView.MenuIndex, MyView.canvasIndex);
		Game.back(activity);
		assertEquals(Menu.MenuIndex, Menu.canvasIndex);

		Game.tap(250, 580);
		assertEquals(Menu.AboutIndex, Menu.canvasIndex);
		Game.back(activity);
		assertEquals(Menu.MenuIndex, Menu.canvasIndex);
	}
}
