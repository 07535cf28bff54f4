// Stand-in for FlycoDialog's MaterialDialog (the library is not served): an Android AlertDialog with
// a title, a content and buttons left to right, each reporting to its OnBtnClickL.
package com.flyco.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog
{
	private static final int[] BUTTONS = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
			DialogInterface.BUTTON_NEUTRAL };
	private final AlertDialog mDialog;
	private OnBtnClickL[] mListeners = {};

	public MaterialDialog(Context context)
	{
		mDialog = new AlertDialog.Builder(context).create();
	}

	public MaterialDialog title(String title)
	{
		mDialog.setTitle(title);
		return this;
	}

	public MaterialDialog content(String content)
	{
		mDialog.setMessage(content);
		return this;
	}

	public MaterialDialog btnText(String... texts)
	{
		for (int i = 0; i < texts.length; i++)
		{
			final int index = i;
			// Every button click dismisses the dialog, as AlertDialog buttons do, even when a
			// listener is set, unlike FlycoDialog, which then leaves dismissing to the listener.
			mDialog.setButton(BUTTONS[i], texts[i], new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (index < mListeners.length && mListeners[index] != null)
					{
						mListeners[index].onBtnClick();
					}
				}
			});
		}
		return this;
	}

	public void setOnBtnClickL(OnBtnClickL... listeners)
	{
		mListeners = listeners;
	}

	public void show()
	{
		mDialog.show();
	}

	public void dismiss()
	{
		mDialog.dismiss();
	}
}
