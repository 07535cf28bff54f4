// Stand-in for the old Weibo SDK's ImageObject (the served Weibo core lacks it): an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject
{
	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
}
