/*
 * Exercises the message screen: the type spinner's eleven choices, the phone and content checks in
 * order, cancelling the confirmation, closing by cancel or back, and a refused message posted
 * directly through OkHttpRequest. A successful run must store PHONE, TITLE and CONTENT at
 * BusServer.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.ScreenTest;
import com.telnetro.bus.task.OkHttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetOpinionActivityTest extends ScreenTest
{
	private SetOpinionActivity mActivity;

	@Before
	public void setUp()
	{
		mActivity = Robolectric.setupActivity(SetOpinionActivity.class);
	}

	@Test
	public void messageOfChosenTypeIsPostedAndScreenCloses() throws Exception
	{
		assertEquals("留言簿", ((TextView) mActivity.findViewById(R.id.tvTitleText)).getText().toString());
		Spinner types = (Spinner) mActivity.findViewById(R.id.spOpinionType);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < types.getCount(); i++)
		{
			shown.add((String) types.getItemAtPosition(i));
		}
		assertEquals(Arrays.asList("其他", "表扬", "投诉", "站点缺少", "站点多余", "站点名称错误", "站点位置错误",
				"车速太快", "车速太慢", "久等不来", "线路取消"), shown);
		// Position 2 is 投诉 in the list above, and the posted TITLE must be that text rather than
		// the index.
		types.setSelection(2);
		type(mActivity, R.id.etPhone, "13812345678");
		type(mActivity, R.id.etMessageBookContent, "末班车提前开走了");

		submitAndConfirm(mActivity, R.id.btnMessageBookSubmit);
		JSONObject message = mServer.messages().get(0);
		assertEquals("13812345678", message.getString("PHONE"));
		assertEquals("投诉", message.getString("TITLE"));
		assertEquals("末班车提前开走了", message.getString("CONTENT"));
	}

	@Test
	public void phoneAndContentAreCheckedAndCancelKeepsScreen()
	{
		// Each row is the phone to type, or null to leave it empty, and the toast expected.
		// 1381234567 has only ten digits, and the last row's valid phone lets the empty content be
		// what fails.
		String[][] steps = {
				{ null, "请输入手机号码" },
				{ "1381234567", "手机号码格式不正确" },
				{ "13812345678", "请输入留言内容" } };
		for (String[] step : steps)
		{
			if (step[0] != null)
			{
				type(mActivity, R.id.etPhone, step[0]);
			}
			click(mActivity.findViewById(R.id.btnMessageBookSubmit));
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
		type(mActivity, R.id.etMessageBookContent, "好");
		click(mActivity.findViewById(R.id.btnMessageBookSubmit));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must only close the confirmation: nothing is posted and the screen
		// stays open.
		click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(confirm.isShowing());
		assertTrue(mServer.messages().isEmpty());
		assertFalse(mActivity.isFinishing());
	}

	@Test
	public void cancelAndBackClose()
	{
		click(mActivity.findViewById(R.id.btnCancel));
		assertTrue(mActivity.isFinishing());
		// A second screen is needed because the first one is already finishing after cancel.
		SetOpinionActivity other = Robolectric.setupActivity(SetOpinionActivity.class);
		click(other.findViewById(R.id.btnTitleBack));
		assertTrue(other.isFinishing());
	}

	@Test
	public void refusedMessageShowsFailureAndScreenStays() throws Exception
	{
		Map<String, Object> params = new HashMap<>();
		params.put("PHONE", "13812345678");
		params.put("TITLE", "其他");
		// CONTENT is a required message field in BusServer, so an empty value is answered with
		// ResultCode 0 and nothing is stored.
		params.put("CONTENT", "");
		OkHttpRequest.getInstance().submitMessageOpinion(params);
		assertEquals("提交失败", nextToast());
		assertFalse(mActivity.isFinishing());
		assertTrue(mServer.messages().isEmpty());
	}
}
