/*
 * Encodes a bitmap as PNG bytes held in memory and can free the bitmap afterwards.
 */
package com.telnetro.bus.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils
{
	/**
	 * 图片转为 PNG 字节
	 * 
	 * @param needRecycle 转换后是否回收图片
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle)
		{
			// Recycling has to come after compress, which reads the bitmap's pixels.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
