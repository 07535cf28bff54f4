// Stand-in for the QQ SDK's Tencent (the SDK is not served). QQ is a host app that isn't here, so
// the shares go nowhere and report nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent
{
	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener)
	{
	}
}
