// Stand-in for the old Weibo SDK's SendMessageToWeiboRequest (the served Weibo core lacks it).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest
{
	public String transaction;
	public WeiboMessage message;
}
