/*
 * Drives the complaint screen as a person would and checks what reaches BusServer. addPhoto takes
 * the photo sheet through a pick or capture request and then a crop, and checks that the cropped
 * bitmap lands in the preview. The tests cover a full submission, the camera with and without
 * mounted storage, the order of the field checks, the 100-character description and server
 * refusals.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.ScreenTest;
import com.telnetro.bus.task.OkHttpRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetComplaintActivityTest extends ScreenTest
{
	/**
	 * Passes the 18-digit checksum in Utils: its weighted sum is 167, and 167 % 11 selects 'X'.
	 */
	private static final String ID_CARD = "11010519491231002X";
	private SetComplaintActivity mActivity;

	@Before
	public void setUp()
	{
		// The screen ends up resumed, which matters because OkHttpRequest delivers replies only to
		// the screen BaseActivity records as resumed.
		mActivity = Robolectric.setupActivity(SetComplaintActivity.class);
	}

	private void fillTexts()
	{
		type(mActivity, R.id.etName, "张三");
		type(mActivity, R.id.etPhone, "13812345678");
		type(mActivity, R.id.etIdCard, ID_CARD);
		type(mActivity, R.id.etDesc, "司机开车时打电话");
	}

	/**
	 * Shoot, pick the given sheet item, hand back its result and a crop; returns the pick or
	 * capture request and the crop request.
	 */
	private Intent[] addPhoto(int item, Intent result)
	{
		// Sheet item 0 leads to a gallery pick and item 1 to a camera capture, as the two callers
		// check.
		click(mActivity.findViewById(R.id.btnShoot));
		AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
		sheet.getListView().performItemClick(null, item, item);
		idle();
		assertFalse(sheet.isShowing());
		ShadowActivity screen = shadowOf(mActivity);
		// getNextStartedActivity returns the oldest intent not yet taken, so after the result is
		// handed back, the next call yields the crop request that the result started.
		Intent request = screen.getNextStartedActivity();
		screen.receiveResult(request, Activity.RESULT_OK, result);
		Intent crop = screen.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(320, crop.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop result arrives as the "data" extra, and the preview must show exactly that
		// bitmap.
		screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		ImageView photo = (ImageView) mActivity.findViewById(R.id.ivPhoto);
		assertEquals(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		return new Intent[] { request, crop };
	}

	@Test
	public void complaintWithPhotoIsPostedAndScreenCloses() throws Exception
	{
		assertEquals("投诉", ((TextView) mActivity.findViewById(R.id.tvTitleText)).getText().toString());
		fillTexts();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A content Uri is returned from the pick, and the crop request must carry that same Uri
		// as its data.
		Intent[] requests = addPhoto(0, new Intent().setData(picked));
		assertEquals(Intent.ACTION_PICK, requests[0].getAction());
		assertEquals("image/*", requests[0].getType());
		assertEquals(picked, requests[1].getData());

		// submitAndConfirm returns only after the success reply has closed the screen, so the
		// complaint is already stored when it is read here.
		submitAndConfirm(mActivity, R.id.btnSubmit);
		JSONObject complaint = mServer.complaints().get(0);
		assertEquals("张三", complaint.getString("NAME"));
		assertEquals("13812345678", complaint.getString("LINKPHONE"));
		assertEquals(ID_CARD, complaint.getString("IDCARD"));
		assertEquals("司机开车时打电话", complaint.getString("REMARK"));
	}

	@Test
	public void cameraWritesToStorageOrSaysItCannotSave()
	{
		// With storage mounted, the capture request must name faceImage.jpg as its output, and the
		// crop must read from that same Uri, which is why the capture result itself can be null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent[] requests = addPhoto(1, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, requests[0].getAction());
		Uri output = requests[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("faceImage.jpg", output.getLastPathSegment());
		assertEquals(output, requests[1].getData());

		// With storage unmounted, the capture request carries no output file. After its result the
		// screen must toast that it cannot save the photo and start no crop.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(mActivity.findViewById(R.id.btnShoot));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent capture = shadowOf(mActivity).getNextStartedActivity();
		assertFalse(capture.hasExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(mActivity).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals("未找到存储卡，无法保存照片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}

	@Test
	public void fieldsAreCheckedInOrderBeforeConfirming()
	{
		// Each row gives a field's id name, the text to type and the toast expected on submit.
		// Earlier rows stay filled, so each row reaches the next check. The third and fifth rows
		// type failing values that the next row overwrites. 110105194912310021 shares ID_CARD's
		// first 17 digits, so 'X' is expected and its final 1 fails.
		String[][] steps = {
				{ null, null, "请输入姓名" },
				{ "etName", "张三", "请输入手机号码" },
				{ "etPhone", "23812345678", "手机号码格式不正确" },
				{ "etPhone", "13812345678", "请输入身份证号码" },
				{ "etIdCard", "110105194912310021", "身份证号码格式不正确" },
				{ "etIdCard", ID_CARD, "请输入投诉内容" },
				{ "etDesc", "站台没有遮雨棚", "请添加照片" } };
		for (String[] step : steps)
		{
			if (step[0] != null)
			{
				// getIdentifier resolves the id name to its R.id value at run time, so the table
				// can hold names.
				type(mActivity, mActivity.getResources().getIdentifier(step[0], "id", mActivity.getPackageName()), step[1]);
			}
			click(mActivity.findViewById(R.id.btnSubmit));
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void descriptionStopsAtHundredCharactersAndBackCloses()
	{
		EditText desc = (EditText) mActivity.findViewById(R.id.etDesc);
		// Setting 120 characters at once still leaves 100, so the limit also holds for text that
		// is not typed.
		desc.setText(String.join("", Collections.nCopies(120, "字")));
		assertEquals(100, desc.getText().length());
		click(mActivity.findViewById(R.id.btnTitleBack));
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void refusedComplaintShowsFailureAndScreenStays() throws Exception
	{
		Map<String, String> photo = new HashMap<>();
		photo.put("PHOTODATA", "bm90IGFuIGltYWdl");
		Map<String, Object> params = new HashMap<>();
		params.put("NAME", "张三");
		params.put("LINKPHONE", "13812345678");
		params.put("IDCARD", ID_CARD);
		params.put("REMARK", "照片坏了");
		// All four required fields are filled, so in BusServer the refusal can only come from the
		// photo check, which fails when PHOTODATA does not decode to an image.
		params.put("PhotoList", Collections.singletonList(photo));
		OkHttpRequest.getInstance().submitComplaintPic(params);
		assertEquals("提交失败", nextToast());
		assertFalse(mActivity.isFinishing());

		// An empty NAME fails the required-field check before the photo is looked at.
		params.put("NAME", "");
		OkHttpRequest.getInstance().submitComplaintPic(params);
		assertEquals("提交失败", nextToast());
		assertTrue(mServer.complaints().isEmpty());
	}
}
