/*
 * Posts a parameter map as a JSON body to a path under SERVER through one shared OkHttp client,
 * and hands the answer back on the main thread. The two submit methods differ only in the path and
 * in the cmd number that travels with the reply. A response gives its body text and a failure
 * gives an empty string. Either one goes to whichever BaseActivity is resumed when the posted
 * Runnable runs, so a reply that arrives while no screen is resumed is dropped.
 */
package com.telnetro.bus.task;

import android.os.Handler;
import android.os.Looper;

import com.telnetro.bus.base.BaseActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 公交服务器的请求: 参数以 JSON 提交, 回复在主线程交给当前界面的 OnHttpResponse
 */
public class OkHttpRequest
{
	/** 服务器地址, 由系统属性 bus.server 设置, 默认本机 */
	private static final String SERVER = System.getProperty("bus.server", "http://127.0.0.1:8686/");
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static OkHttpRequest sInstance;
	private final OkHttpClient mClient = new OkHttpClient();

	public static synchronized OkHttpRequest getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new OkHttpRequest();
		}
		return sInstance;
	}

	/** 提交投诉 (cmd 9) */
	public void submitComplaintPic(Map<String, Object> params)
	{
		post("complaint", params, 9);
	}

	/** 提交留言 (cmd 10) */
	public void submitMessageOpinion(Map<String, Object> params)
	{
		post("message", params, 10);
	}

	private void post(String path, Map<String, Object> params, final int cmd)
	{
		Request request = new Request.Builder().url(SERVER + path)
				.post(RequestBody.create(JSON, new JSONObject(params).toString())).build();
		mClient.newCall(request).enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				e.printStackTrace();
				// An empty string marks a network failure, and screens receive it in place of a
				// body.
				reply(cmd, "");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				reply(cmd, response.body().string());
			}
		});
	}

	private void reply(final int cmd, final String response)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				BaseActivity activity = BaseActivity.getResumed();
				if (activity != null)
				{
					activity.OnHttpResponse(cmd, response);
				}
			}
		});
	}
}
