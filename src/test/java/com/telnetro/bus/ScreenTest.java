package com.telnetro.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import busserver.BusServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens that post to the bus server: the stub server runs on this machine for each test. Helpers
 * click and type as a person does and wait for the server's reply.
 */
public abstract class ScreenTest
{
	protected BusServer mServer;

	@Before
	public void startServer() throws IOException
	{
		mServer = new BusServer(8686);
	}

	@After
	public void stopServer()
	{
		mServer.stop();
	}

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

	public static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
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

	/** Waits for a toast and returns its text; the next call waits for a newer one. */
	public static String nextToast() throws Exception
	{
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/**
	 * Submits and confirms; the loading dialog shows until the server's reply, which says the
	 * submission was taken and closes the screen.
	 */
	public static void submitAndConfirm(final Activity activity, int submit) throws Exception
	{
		click(activity.findViewById(submit));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		waitUntil(() -> activity.isFinishing());
		assertFalse(loading.isShowing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}
}
