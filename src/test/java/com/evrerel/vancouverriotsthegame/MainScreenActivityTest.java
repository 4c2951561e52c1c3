/*
 * Checks the main screen under Robolectric: the app's launcher intent must resolve to it, its nine
 * Play buttons and the Exit button must be laid out and shown, Play must start the splash, and
 * Exit or Back must finish it. Each test builds a fresh activity with start().
 */
package com.evrerel.vancouverriotsthegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// No test destroys the main screen: its onDestroy ends the process.
@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {
	/**
	 * The nine Play buttons; the first test checks every one, the click test only the first and
	 * the last.
	 */
	private static final int[] PLAY_IDS = { R.id.playgameb, R.id.playgamec, R.id.playgamed, R.id.playgamee,
			R.id.playgamef, R.id.playgameg, R.id.playgameh, R.id.playgamei, R.id.playgamej };

	private MainScreenActivity start() {
		return Robolectric.buildActivity(MainScreenActivity.class).setup().get();
	}

	@Test
	public void launcherOpensTheMainScreenWithNinePlayButtonsAndExitOnScreen() {
		// setPackage keeps resolution inside this app, so the match names the activity the
		// manifest marks as launcher.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(MainScreenActivity.class.getName(), info.activityInfo.name);

		MainScreenActivity screen = start();
		// The decor view's height bounds the window; Exit's top in the window plus its height must
		// stay within it, so the button lies fully on screen.
		int height = screen.getWindow().getDecorView().getHeight();
		for (int id : PLAY_IDS) {
			Button play = screen.findViewById(id);
			assertEquals("Play", play.getText().toString());
			assertTrue(play.isShown() && play.getHeight() > 0);
		}
		Button exit = screen.findViewById(R.id.exitgame);
		assertEquals("Exit", exit.getText().toString());
		int[] at = new int[2];
		exit.getLocationInWindow(at);
		assertTrue(exit.getHeight() > 0 && at[1] + exit.getHeight() <= height);
	}

	@Test
	public void playButtonsOpenTheSplash() {
		MainScreenActivity screen = start();
		for (int id : new int[] { R.id.playgameb, R.id.playgamej }) {
			screen.findViewById(id).performClick();
			// Robolectric removes the intent it returns, so each click's intent is read on its
			// own.
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(LogoLoader.class.getName(), next.getComponent().getClassName());
		}
		// Opening the splash leaves the main screen running underneath.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void exitAndBackFinishTheMainScreen() {
		MainScreenActivity screen = start();
		screen.findViewById(R.id.exitgame).performClick();
		assertTrue(screen.isFinishing());
		// Exit only finishes and starts nothing.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		MainScreenActivity other = start();
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}
}
