package com.telnetro.bus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

/** Test helpers: clicks as a person makes them, and waits for the bus server's reply. */
public class Ui
{
	public static final int SERVER_PORT = 8686;

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks, then lets the main thread run what the click posted (ButterKnife re-enables clicks). */
	public static void click(View view)
	{
		view.performClick();
		idle();
	}

	/** Runs the main thread until the condition holds, for ten seconds at most. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end)
		{
			idle();
			if (condition.call())
			{
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
