/*
 * Reads the metrics of the whole system display rather than those of any one activity's resources.
 */
package com.telnetro.bus.bean;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AppBundle
{
	/**
	 * 屏幕的尺寸
	 */
	public static DisplayMetrics getDisplayMetrics()
	{
		return Resources.getSystem().getDisplayMetrics();
	}
}
