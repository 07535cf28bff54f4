// Stand-in for the old Weibo SDK's WeiboMessage (the served Weibo core lacks it): what is shared.
package com.sina.weibo.sdk.api;

public class WeiboMessage
{
	public ImageObject mediaObject;
}
