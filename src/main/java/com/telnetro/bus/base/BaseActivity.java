package com.telnetro.bus.base;

import android.app.Activity;

/**
 * 界面基类: 记录当前显示的界面, 网络请求的回复交给它
 */
public class BaseActivity extends Activity
{
	private static BaseActivity sResumed;

	@Override
	protected void onResume()
	{
		super.onResume();
		sResumed = this;
	}

	@Override
	protected void onPause()
	{
		if (sResumed == this)
		{
			sResumed = null;
		}
		super.onPause();
	}

	/**
	 * 当前显示的界面, 没有时为 null
	 */
	public static BaseActivity getResumed()
	{
		return sResumed;
	}

	/**
	 * 网络请求的回复, 在主线程调用; 不关心回复的界面不必重写
	 * 
	 * @param cmd 请求号
	 * @param response 服务器的回复
	 */
	public void OnHttpResponse(int cmd, String response)
	{
	}
}
