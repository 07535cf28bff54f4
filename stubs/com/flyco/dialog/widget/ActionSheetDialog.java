// Stand-in for FlycoDialog's ActionSheetDialog (the library is not served): an Android AlertDialog
// listing the items, each click reported to the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog
{
	private final AlertDialog mDialog;

	public ActionSheetDialog(Context context, String[] items, View animateView)
	{
		mDialog = new AlertDialog.Builder(context).setItems(items, null).create();
	}

	/** This sheet has no title to show. */
	public ActionSheetDialog isTitleShow(boolean isTitleShow)
	{
		return this;
	}

	public void setOnOperItemClickL(final OnOperItemClickL listener)
	{
		mDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				listener.onOperItemClick(parent, view, position, id);
			}
		});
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
