/*
 * Renders every activity the manifest lists into a PNG under target/screens while a BusServer
 * listens on port 8686, the port OkHttpRequest posts to by default. For each entry the class is
 * loaded by name and built through Robolectric's full lifecycle. The main looper is then drained,
 * and the decor view is drawn into a bitmap the size of the window.
 */
package com.telnetro.bus;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import busserver.BusServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (see the README): with the stub bus server running, opens each screen that the
 * manifest declares and writes a PNG of it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void openEachScreen() throws Exception
	{
		BusServer server = new BusServer(8686);
		try
		{
			Context context = RuntimeEnvironment.getApplication();
			ActivityInfo[] screens = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
			File folder = new File("target/screens");
			folder.mkdirs();
			for (ActivityInfo screen : screens)
			{
				Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class))
						.setup().get();
				// Draining the main looper first lets posted work finish, so the drawing shows the
				// settled screen.
				ScreenTest.idle();
				View decor = activity.getWindow().getDecorView();
				Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
				decor.draw(new Canvas(bitmap));
				File file = new File(folder, activity.getClass().getSimpleName() + ".png");
				try (OutputStream out = new FileOutputStream(file))
				{
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Opened " + screen.name + ": " + file);
			}
		} finally
		{
			// Stopping in finally frees port 8686 even when a screen fails to build, so later
			// tests can bind it again.
			server.stop();
		}
	}
}
