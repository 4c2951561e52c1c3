/*
 * Defines a single-method callback that receives a thread and a throwable.
 */
package com.evrerel.vancouverriotsthegame;

public interface UncaughtExceptionHandler {

  public void uncaughtException(Thread t, Throwable e);
}
