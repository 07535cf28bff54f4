/*
 * Holds at most one progress dialog at a time in a static field. show closes any earlier dialog
 * before it opens a new one.
 */
package com.telnetro.bus.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框, 同一时间只有一个
 */
public class LoadDialog
{
	private static ProgressDialog sDialog;

	public static void show(Context context, String message)
	{
		dismiss(context);
		// The dialog is indeterminate and not cancelable, so only dismiss closes it.
		sDialog = ProgressDialog.show(context, null, message, true, false);
	}

	public static void dismiss(Context context)
	{
		if (sDialog != null)
		{
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
