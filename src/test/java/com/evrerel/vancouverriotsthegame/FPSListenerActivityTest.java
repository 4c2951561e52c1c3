/*
 * Starts the FPS listener activity under Robolectric, checks the toast it shows at start, then
 * advances main-looper time and counts the debug-log lines that begin with "FPS: ", expecting
 * three identical reports.
 */
package com.evrerel.vancouverriotsthegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FPSListenerActivityTest {

	@Test
	public void toastThenTheFrameRateIsLoggedEachSecond() {
		Robolectric.buildActivity(FPSListenerActivity.class).setup();
		assertEquals("Current FPS is logging into debug log.", ShadowToast.getTextOfLatestToast());

		// Runs a little over three seconds of looper time; the count below expects exactly three
		// once-a-second reports in that span, each at 1000 / 16 = 62.5 frames per second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		int lines = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The prefix filter skips every other log line.
			if (item.msg.startsWith("FPS: ")) {
				// a frame each 16 ms
				assertEquals("FPS: 62.50 (MIN 62.50 / MAX 62.50)", item.msg);
				lines++;
			}
		}
		assertEquals(3, lines);
	}
}
