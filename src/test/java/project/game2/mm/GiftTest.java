/*
 * Opens the gift screen and taps all six buys twice: first with purchases unanswered, then after
 * answerPaid(true). Unpaid buys must only start a payment and print a result, while paid ones add
 * props to MyView.MAX_DJNUM and to the saved count. Finally it leaves the screen by its own button
 * and by the back key.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift screen's six buys through the billing stand-in, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	/**
	 * Design-pixel positions of the six buy buttons, in the order in which PayIndex runs from 2 to
	 * 7.
	 */
	static final float[][] BUY = { { 420, 327 }, { 420, 378 }, { 420, 428 }, { 420, 478 }, { 420, 528 }, { 418, 567 } };
	/**
	 * The props each paid buy adds, in BUY's order. After all six the count is 2 + 527 = 529.
	 */
	static final int[] PROPS = { 110, 25, 60, 140, 180, 12 };

	@Test
	public void unpaidBuysGrantNothingPaidOnesAddPropsAndBackReturns() {
		MyActivity activity = Game.start();
		Game.tap(400, 60);
		assertEquals(Menu.giftIndex, Menu.canvasIndex);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so the result lines can be counted, and it is restored in finally
		// even when an assertion fails.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			for (int i = 0; i < BUY.length; i++) {
				Game.tap(BUY[i][0], BUY[i][1]);
				assertEquals(i + 2, MyView.PayIndex);
				assertTrue(MyView.ISPAY);
			}
		} finally {
			System.setOut(out);
		}
		// split yields one more piece than there are matches, so the minus one counts the six
		// printed results.
		assertEquals(6, printed.toString(StandardCharsets.UTF_8).split("订购结果：订购结果：").length - 1);
		// The two props saved at first start are unchanged, since no unpaid buy granted anything.
		assertEquals(2, MyView.MAX_DJNUM);

		Purchase.getInstance().answerPaid(true);
		int props = 2;
		for (int i = 0; i < BUY.length; i++) {
			Game.tap(BUY[i][0], BUY[i][1]);
			props += PROPS[i];
			assertEquals(props, MyView.MAX_DJNUM);
			assertEquals(props, Game.pref("双倍道具"));
		}

		// (30, 30) is the gift screen's back button.
		Game.tap(30, 30);
		assertEquals(Menu.MenuIndex, Menu.canvasIndex);
		Game.tap(400, 60);
		Game.back(activity);
		assertEquals(Menu.MenuIndex, Menu.canvasIndex);
	}
}
