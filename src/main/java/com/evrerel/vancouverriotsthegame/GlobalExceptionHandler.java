package com.evrerel.vancouverriotsthegame;

import android.content.Context;

/**
 * Global exception handler that terminates the process on any uncaught
 * exception.
 */
public class GlobalExceptionHandler implements UncaughtExceptionHandler,
        Thread.UncaughtExceptionHandler {

    private final Context m_context;
    private volatile boolean m_crashing = false;

    public GlobalExceptionHandler(Context context)
    {
        m_context = context;
    }

    /**
     * Any uncaught exception on a thread using this handler ends the whole process with status 10;
     * the throwable is neither logged nor passed on.
     */
    @Override
    public void uncaughtException(final Thread t, final Throwable ex)
    {
        // forcibly exit the Activity and the thread it is running in
        System.exit(10);
    }
}
