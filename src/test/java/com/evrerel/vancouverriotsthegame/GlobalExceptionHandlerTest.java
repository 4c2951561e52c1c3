/*
 * Checks that the game's uncaught-exception handler ends the process with status 10, by running
 * this class's main in a child JVM where a thread throws and nothing catches it.
 */
package com.evrerel.vancouverriotsthegame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;

// The handler ends the process, so it runs in a JVM of its own.
public class GlobalExceptionHandlerTest {

	public static void main(String[] args) throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(null));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("uncaught");
			}
		});
		thread.start();
		thread.join();
		// Reached only if the handler let the process live; the exit status would then be 0 and
		// the test fails.
		System.exit(0);
	}

	@Test
	public void anUncaughtExceptionOnAnyThreadEndsTheProcessWithStatus10() throws Exception {
		Process process = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("java.class.path"), GlobalExceptionHandlerTest.class.getName()).inheritIO().start();
		assertEquals(10, process.waitFor());
	}
}
