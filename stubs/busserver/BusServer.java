// Stand-in for the bus server that the app posts to (it can't be had here): a small HTTP server on
// this machine. POST /complaint and POST /message take the app's JSON; it keeps each submission it
// takes and answers {"ResultCode":1}, or {"ResultCode":0} when a required field is empty or the
// complaint's photo does not decode.
package busserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusServer
{
	private final HttpServer mServer;
	private final List<JSONObject> mComplaints = new CopyOnWriteArrayList<>();
	private final List<JSONObject> mMessages = new CopyOnWriteArrayList<>();

	public BusServer(int port) throws IOException
	{
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/complaint", new Handler(mComplaints, true, "NAME", "LINKPHONE", "IDCARD", "REMARK"));
		mServer.createContext("/message", new Handler(mMessages, false, "PHONE", "TITLE", "CONTENT"));
		mServer.start();
	}

	/** The complaints taken, oldest first. */
	public List<JSONObject> complaints()
	{
		return mComplaints;
	}

	/** The messages taken, oldest first. */
	public List<JSONObject> messages()
	{
		return mMessages;
	}

	public void stop()
	{
		mServer.stop(0);
	}

	private static boolean photoDecodes(JSONObject submission) throws JSONException, IOException
	{
		JSONArray photos = submission.getJSONArray("PhotoList");
		if (photos.length() == 0)
		{
			return false;
		}
		try
		{
			byte[] bytes = Base64.getMimeDecoder().decode(photos.getJSONObject(0).getString("PHOTODATA"));
			return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
		} catch (IllegalArgumentException e)
		{
			return false;
		}
	}

	private static class Handler implements HttpHandler
	{
		private final List<JSONObject> mTaken;
		private final boolean mWithPhoto;
		private final String[] mRequired;

		Handler(List<JSONObject> taken, boolean withPhoto, String... required)
		{
			mTaken = taken;
			mWithPhoto = withPhoto;
			mRequired = required;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			int result = 0;
			try (InputStream in = exchange.getRequestBody())
			{
				JSONObject submission = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				result = 1;
				for (String key : mRequired)
				{
					if (submission.optString(key).isEmpty())
					{
						result = 0;
					}
				}
				if (result == 1 && mWithPhoto && !photoDecodes(submission))
				{
					result = 0;
				}
				if (result == 1)
				{
					mTaken.add(submission);
				}
			} catch (JSONException | java.util.NoSuchElementException e)
			{
				result = 0;
			}
			byte[] reply = ("{\"ResultCode\":" + result + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(reply);
			}
		}
	}
}
