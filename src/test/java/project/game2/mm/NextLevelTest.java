/*
 * Passes level 1 with the target set to 0, then taps next level. The activation dialog declines,
 * then starts an unpaid purchase that changes nothing, then a paid one that activates the game and
 * deals level 2. After activation, a pass on level 2 moves straight to level 3 without any new
 * dialog.
 */
package project.game2.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pass screen's next level, behind the paid activation. */
@RunWith(RobolectricTestRunner.class)
public class NextLevelTest {
	static void pass() {
		// Any score meets a target of 0, so the level always ends passed.
		LevelGrade.object.targetGrade = 0;
		Game.playOut();
		Game.waitFor(() -> GameEnd.object.passindex);
	}

	static void activate(int button) {
		// (160, 510) is the pass screen's next button, which here opens the activation dialog.
		Game.tap(160, 510);
		Game.click(Game.dialog("游戏激活"), button);
	}

	@Test
	public void nextLevelAsksForActivationUntilItIsPaidThenGoesOn() {
		MyActivity activity = Game.start();
		Game.startLevel();
		pass();
		activate(DialogInterface.BUTTON_NEGATIVE);
		activate(DialogInterface.BUTTON_NEUTRAL);
		// The unanswered purchase sets PayIndex 1 and ISPAY, but the game stays unactivated on
		// level 1's pass screen.
		assertEquals(1, MyView.PayIndex);
		assertTrue(MyView.ISPAY);
		assertFalse(MyView.JHYX);
		assertEquals(1, LevelGrade.object.getLevel());
		assertTrue(GameEnd.object.passindex);

		int grade = LevelGrade.object.getGrade();
		Purchase.getInstance().answerPaid(true);
		activate(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(MyView.JHYX);
		assertTrue(activity.getSharedPreferences("点点萌宠", Context.MODE_PRIVATE).getBoolean("激活游戏", false));
		assertEquals(2, LevelGrade.object.getLevel());
		assertEquals(3500, LevelGrade.object.targetGrade);
		// The score carries over to level 2 instead of being reset.
		assertEquals(grade, LevelGrade.object.getGrade());
		assertFalse(GameEnd.object.passindex);
		assertEquals(80, Game.board().size());

		Game.waitFor(Game::landed);
		pass();
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		Game.tap(160, 510);
		// The newest dialog is still the earlier one, so once activated no activation question is
		// asked again.
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, LevelGrade.object.getLevel());
		// Level 3 has a target of 4500.
		assertEquals(4500, LevelGrade.object.targetGrade);
	}
}
