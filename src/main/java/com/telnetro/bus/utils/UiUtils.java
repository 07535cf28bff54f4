/*
 * Makes each given view visible; an empty argument list does nothing.
 */
package com.telnetro.bus.utils;

import android.view.View;

public class UiUtils
{
	/**
	 * 显示控件
	 */
	public static void setVisible(View... views)
	{
		for (View view : views)
		{
			view.setVisibility(View.VISIBLE);
		}
	}
}
