/*
 * Drives the splash activity under Robolectric: right after setup its window must be full-screen,
 * no activity may be started before 16 s of looper time, and just after 16 s the game activity
 * must be started and the splash finishing.
 */
package com.evrerel.vancouverriotsthegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoLoaderTest {

	@Test
	public void splashRunsItsStagesThenOpensTheGame() {
		LogoLoader splash = Robolectric.buildActivity(LogoLoader.class).setup().get();
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// stages 0 to 2 run at 4, 8 and 12 s; stage 3 at 16 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// 15900 + 200 = 16100 ms, just past the 16 s stage.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
