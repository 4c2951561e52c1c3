// Stand-in for the E3roid engine's Debug log: debug lines under one tag.
package com.e3roid.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "E3roid";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
