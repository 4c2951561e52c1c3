// Stand-in for the E3roid engine's Linear progress function: one shared instance.
package com.e3roid.drawable.modifier.function;

public class Linear {
	private static final Linear INSTANCE = new Linear();

	public static Linear getInstance() {
		return INSTANCE;
	}
}
