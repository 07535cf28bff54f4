/*
 * Checks the share screen. The QR image must decode back to LINK, the grid must offer two targets,
 * and tapping them must send a web page to WeChat's chat and moments scenes only when the WeChat
 * package is installed. mWxgApi is replaced by a dynamic proxy that records the first argument of
 * every call in mToWeChat and returns true.
 */
package com.telnetro.bus.activity;

import static com.telnetro.bus.ScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnetro.bus.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest
{
	private static final String LINK = "http://www.app-download.example/passenger.html";
	private ShareActivity mActivity;
	private GridView mGrid;
	/** What the screen hands to WeChat: the app id it registers, then each request. */
	private final List<Object> mToWeChat = new ArrayList<>();

	@Before
	public void setUp()
	{
		mActivity = Robolectric.setupActivity(ShareActivity.class);
		mGrid = (GridView) mActivity.findViewById(R.id.shareGrid);
		// The proxy goes in after setup, so nothing the screen sends while it is created is
		// recorded. The app id still appears first after the taps, and two taps give four calls
		// with the requests at 1 and 3.
		mActivity.mWxgApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
				new Class<?>[] { IWXAPI.class }, (proxy, method, args) -> {
					mToWeChat.add(args[0]);
					return true;
				});
	}

	private void tap(int position)
	{
		// Passing the child view at that position mirrors a real tap on that grid cell.
		mGrid.performItemClick(mGrid.getChildAt(position), position, position);
	}

	@Test
	public void showsLinkQrCodeAndSharesToChatAndMoments() throws Exception
	{
		assertEquals("分享", ((TextView) mActivity.findViewById(R.id.tvTitleText)).getText().toString());
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.llQrImage).getVisibility());
		// The 400x400 image is read back as ARGB pixels and decoded with ZXing, so the test checks
		// its content and not only that an image exists.
		Bitmap qr = ((BitmapDrawable) ((ImageView) mActivity.findViewById(R.id.ivQrImage)).getDrawable()).getBitmap();
		assertEquals(400, qr.getWidth());
		int[] pixels = new int[400 * 400];
		qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
		assertEquals(LINK, new QRCodeReader().decode(binary).getText());
		assertEquals(0xFF1E88E5, qr.getPixel(200, 200));
		assertEquals(2, mGrid.getChildCount());
		assertEquals("微信", ((TextView) mGrid.getChildAt(0).findViewById(R.id.tvShareName)).getText().toString());
		assertEquals("朋友圈", ((TextView) mGrid.getChildAt(1).findViewById(R.id.tvShareName)).getText().toString());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// The package name matches the one Utils.isWeixinAvilible looks up.
		shadowOf(mActivity.getPackageManager()).installPackage(weChat);
		tap(0);
		tap(1);
		assertEquals(4, mToWeChat.size());
		assertEquals("YOUR_WECHAT_APP_ID", mToWeChat.get(0));
		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		for (int i = 0; i < 2; i++)
		{
			SendMessageToWX.Req req = (SendMessageToWX.Req) mToWeChat.get(2 * i + 1);
			assertEquals(scenes[i], req.scene);
			assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			// The share card's thumbnail must hold encoded bytes.
			assertTrue(req.message.thumbData.length > 0);
		}
	}

	@Test
	public void withoutWeChatNothingIsSent()
	{
		tap(0);
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		tap(1);
		// Two toasts for two taps: without WeChat each tap only warns and sends nothing.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(mToWeChat.isEmpty());
		click(mActivity.findViewById(R.id.btnTitleBack));
		assertTrue(mActivity.isFinishing());
	}
}
