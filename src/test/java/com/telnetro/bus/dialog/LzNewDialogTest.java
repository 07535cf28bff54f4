/*
 * Shows LzNewDialog and checks, through the latest dialog Robolectric tracks, its texts, the four
 * button layouts, the click codes, the window width and the setters. The listener passed to
 * showDialog records every click code in mClicks.
 */
package com.telnetro.bus.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnetro.bus.R;
import com.telnetro.bus.activity.ShareActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LzNewDialogTest
{
	private LzNewDialog mDialog;
	private final List<Integer> mClicks = new ArrayList<>();

	@Before
	public void setUp()
	{
		// The share screen only supplies a window for the dialog to attach to.
		mDialog = new LzNewDialog(Robolectric.setupActivity(ShareActivity.class));
	}

	private void show(int btn, String title, String prompt)
	{
		mDialog.showDialog(btn, title, prompt, button -> mClicks.add(button));
	}

	private View view(int id)
	{
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private String text(int id)
	{
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void showsPromptAndOkReportsOneAndCloses()
	{
		show(0, "版本更新", "发现新版本");
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertEquals("版本更新", text(R.id.tvDlgTitle));
		assertEquals("发现新版本", text(R.id.tvDlgPrompt));
		assertEquals("确定", text(R.id.btnDlgOk));
		// The window is 80% of the system display width, truncated to an int: a 1080-pixel display
		// gives 864.
		assertEquals((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8),
				shown.getWindow().getAttributes().width);
		view(R.id.btnDlgOk).performClick();
		// OK reports 1 and cancel reports 2.
		assertEquals(1, (int) mClicks.get(0));
		assertFalse(shown.isShowing());
		assertTrue(mDialog.isHasDismiss());
	}

	@Test
	public void buttonStylesAndCancel()
	{
		// btn picks the layout: 0 shows OK labelled 确定, 1 hides OK, 2 hides cancel and the
		// progress bar, and 3 hides OK but shows cancel and the progress bar.
		show(1, "a", "b");
		assertEquals(View.GONE, view(R.id.btnDlgOk).getVisibility());
		view(R.id.btnDlgCancel).performClick();
		assertEquals(2, (int) mClicks.get(0));
		show(2, "a", "b");
		assertEquals(View.GONE, view(R.id.btnDlgCancel).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btnDlgOk).getVisibility());
		assertEquals(View.GONE, view(R.id.pbDlgUpdate).getVisibility());
		show(3, "a", "b");
		assertEquals(View.GONE, view(R.id.btnDlgOk).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btnDlgCancel).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.pbDlgUpdate).getVisibility());
	}

	@Test
	public void secondShowKeepsEarlierTextsAndSettersChangeThem()
	{
		show(1, "标题", "内容");
		mDialog.dismissDialog();
		// A second showDialog after dismissDialog keeps the earlier title and prompt when given
		// empty ones, and style 0 brings OK back. isHasDismiss turns false once the dialog shows
		// again.
		show(0, "", "");
		assertFalse(mDialog.isHasDismiss());
		assertEquals("标题", text(R.id.tvDlgTitle));
		assertEquals("内容", text(R.id.tvDlgPrompt));
		assertEquals(View.VISIBLE, view(R.id.btnDlgOk).getVisibility());

		mDialog.setTitle("下载中");
		mDialog.setPrompt("请稍候");
		mDialog.setPromptSize(20);
		mDialog.setProgress(200, 150);
		assertEquals("下载中", text(R.id.tvDlgTitle));
		assertEquals("请稍候", text(R.id.tvDlgPrompt));
		// The size is taken in scaled pixels: the stored pixel size divided by scaledDensity gives
		// back 20.
		assertEquals(20f, ((TextView) view(R.id.tvDlgPrompt)).getTextSize() / Resources.getSystem().getDisplayMetrics().scaledDensity, 0.01);
		// setProgress(200, 150) reads as maximum then current, since the bar ends at 150.
		assertEquals(150, ((ProgressBar) view(R.id.pbDlgUpdate)).getProgress());
	}
}
