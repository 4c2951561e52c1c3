// Stand-in for the E3roid engine's MathUtil.
package com.e3roid.util;

public class MathUtil {

	public static float degToRad(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
