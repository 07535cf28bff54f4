/*
 * Collects a complaint made up of a name, phone number, ID card number, description and one photo,
 * and posts it to the server. The photo comes from the gallery or the camera. showDialog launches
 * the picker, onActivityResult sends either result through startPhotoZoom for a square crop, and
 * the crop result lands in getImageToView. getImageToView fills mBitmap and mBaos, which preSubmit
 * later checks. preSubmit validates the form and asks for confirmation, then submit Base64-encodes
 * the photo bytes and hands the map to OkHttpRequest. The reply comes back through OnHttpResponse.
 */
package com.telnetro.bus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.base.MaxLengthWatcher;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.dialog.LoadDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申诉 界面
 * 
 */
public class SetComplaintActivity extends BaseActivity
{

	@BindView(R.id.btnTitleBack)
	ImageButton mBtnTitleBack;
	@BindView(R.id.btnTitleMore)
	ImageButton mBtnTitleMore;
	@BindView(R.id.btnTitleMenu)
	ImageButton mBtnTitleMenu;
	@BindView(R.id.tvTitleText)
	TextView mTvTitleText;
	@BindView(R.id.ivPhoto)
	ImageView mIvPhoto;
	@BindView(R.id.etName)
	EditText mEtName;
	@BindView(R.id.etPhone)
	EditText mEtPhone;
	@BindView(R.id.etIdCard)
	EditText mEtIdCard;
	@BindView(R.id.etDesc)
	EditText mEtDesc;
	/**
	 * Set only by getImageToView. preSubmit refuses to submit while this or mBaos is null, so a
	 * photo must have been cropped first.
	 */
	private Bitmap mBitmap;
	/**
	 * The three request codes tell onActivityResult which launched activity is returning, so each
	 * must stay distinct: 0 is the gallery pick, 1 the camera capture and 2 the crop.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Holds the compressed bytes of the current cropped photo, which submit encodes. A new stream
	 * replaces it on every crop.
	 */
	private ByteArrayOutputStream mBaos;

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_complaint);
		ButterKnife.bind(this);

		mTvTitleText.setText(getResources().getString(R.string.complaint));
		// The description box gets MaxLengthWatcher with a limit of 100.
		mEtDesc.addTextChangedListener(new MaxLengthWatcher(100, mEtDesc));
	}

	@OnClick({ R.id.btnTitleBack, R.id.btnShoot, R.id.btnSubmit })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnTitleBack:
			finish();
			break;
		case R.id.btnShoot:
			showDialog();
			break;
		case R.id.btnSubmit:
			preSubmit();
			break;
		}
	}

	/**
	 * Checks run in a fixed order and each failure shows one toast and returns, so the user sees
	 * only the first problem. For example, an empty name hides any phone error.
	 */
	private void preSubmit()
	{
		if (mEtName.getText().toString().isEmpty())
		{
			Utils.show(this, getString(R.string.hint_complaint_name));
			return;
		}
		if (mEtPhone.getText().toString().isEmpty())
		{
			Utils.show(this, getString(R.string.hint_complaint_phone));
			return;
		}
		// The format check runs only after the empty check, so a blank phone number gets the
		// "enter phone" hint rather than the "invalid" one.
		if (!Utils.validatePhoneNumber(mEtPhone.getText().toString()))
		{
			Utils.show(this, getString(R.string.hint_phone_invalid));
			return;
		}
		if (mEtIdCard.getText().toString().isEmpty())
		{
			Utils.show(this, getString(R.string.hint_complaint_idcard));
			return;
		}
		if (!Utils.validateIDCardNumber(mEtIdCard.getText().toString()))
		{
			Utils.show(this, getString(R.string.hint_idcard_invalid));
			return;
		}
		if (mEtDesc.getText().toString().isEmpty())
		{
			Utils.show(this, getString(R.string.hint_complaint_desc));
			return;
		}
		// The photo is checked last, after all text fields pass.
		if (mBitmap == null || mBaos == null)
		{
			Utils.show(this, getString(R.string.hint_complaint_photo));
			return;
		}
		final MaterialDialog dialog = new MaterialDialog(SetComplaintActivity.this);
		dialog.title(getString(R.string.system_prompt)).content(getString(R.string.if_submit_complaint))
				.btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok)).show();
		// Only the right (OK) button calls submit; the left button just closes the dialog.
		dialog.setOnBtnClickL(new OnBtnClickL()
		{ // left btn click listener
			@Override
			public void onBtnClick()
			{
				dialog.dismiss();
			}
		}, new OnBtnClickL()
		{ // right btn click listener
			@Override
			public void onBtnClick()
			{
				dialog.dismiss();
				submit();
			}
		});
	}
	/**
	 * Relies on preSubmit having confirmed that mBaos is non-null.
	 */
	private void submit()
	{
		LoadDialog.show(this, getString(R.string.submiting));
		// Base64.DEFAULT wraps its output with line breaks, so the encoded string sent to the
		// server is multi-line.
		String photo = Base64.encodeToString(mBaos.toByteArray(), Base64.DEFAULT);
		List<Map<String, String>> photoList = new ArrayList<>();
		Map<String, String> bean = new HashMap<>();
		bean.put("PHOTODATA", photo);
		photoList.add(bean);
		Map<String, Object> params = new HashMap<>();
		// FEEDBACKID, TITLE and CREATETIME are sent as empty strings and not left out.
		params.put("FEEDBACKID", "");
		params.put("TITLE", "");
		params.put("REMARK", mEtDesc.getText().toString());
		params.put("NAME", mEtName.getText().toString());
		params.put("IDCARD", mEtIdCard.getText().toString());
		params.put("LINKPHONE", mEtPhone.getText().toString());
		params.put("CREATETIME", "");
		// PhotoList is a list of maps with one PHOTODATA entry each; this screen always sends
		// exactly one.
		params.put("PhotoList",photoList);
        // The loading dialog shown above stays up until OnHttpResponse dismisses it.
        OkHttpRequest.getInstance().submitComplaintPic(params);
	}

	private void showDialog()
	{
		String[] texts =
		{ getString(R.string.select_photo), getString(R.string.take_a_picture) };
		final ActionSheetDialog dialog = new ActionSheetDialog(this, texts, null);
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL()
		{
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions follow the order of texts: 0 is "select photo" and 1 is "take a
				// picture".
				if (position == 0)
				{
					//图片中选择
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				} else if (position == 1)
				{
					//拍照
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With external storage, the camera writes its image to faceImage.jpg in the
					// storage root, which onActivityResult reads back. Without it, no output file
					// is set and the camera result only triggers the can_not_save toast.
					if (Utils.hasSdcard())
					{
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "faceImage.jpg")));
					}
					startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				}
				dialog.dismiss();
			}
		});
	}
	/**
	 * 剪切图片
	 */
	public void startPhotoZoom(Uri uri)
	{
		// Asks the crop activity for a 1:1 crop scaled to 320×320. With return-data set, the
		// cropped bitmap comes back inside the result Intent under "data", which is where
		// getImageToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("outputFormat", "jpg");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick, capture or crop skips all handling, but super.onActivityResult is
		// still called.
		if (resultCode != RESULT_CANCELED)
		{
			switch (requestCode)
			{
			case IMAGE_REQUEST_CODE:
				if (data != null)
				{
					startPhotoZoom(data.getData());
				}
				break;

			case CAMERA_REQUEST_CODE:
				if (Utils.hasSdcard())
				{
					// This must name the same file that showDialog passed as EXTRA_OUTPUT.
					File tempFile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
					startPhotoZoom(Uri.fromFile(tempFile));

				} else
				{
					Utils.show(this, getString(R.string.can_not_save));
				}

				break;

			case RESULT_REQUEST_CODE:
				if (data != null)
				{
					getImageToView(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data)
	{
		mBitmap = data.getParcelableExtra("data");
		mBaos = new ByteArrayOutputStream();
		// A fresh stream is created before compressing, so a second crop replaces the old bytes
		// instead of appending to them.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 80, mBaos);
		mIvPhoto.setImageBitmap(mBitmap);
	}

	@Override
	public void OnHttpResponse(int cmd, String response)
	{
		// Only responses tagged 9 are handled; any other cmd is ignored here.
		if (cmd == 9)
		{
			try
			{
				// The loading dialog is dismissed before parsing, so it closes even when the
				// response is not valid JSON.
				LoadDialog.dismiss(this);
				JSONObject jsonObject = new JSONObject(response);
				// A ResultCode of 0 means failure. Any other value counts as success and closes
				// the screen. A missing key or unparsable body throws, shows the failure toast and
				// leaves the form open for a retry.
				if (jsonObject.getInt("ResultCode") == 0)
				{
					Utils.show(this, getString(R.string.submit_failure));
				} else
				{
					Utils.show(this, getString(R.string.submit_ok));
					finish();
				}
			} catch (Exception e)
			{

				e.printStackTrace();
				Utils.show(this, getString(R.string.submit_failure));
			}
		}
	}
}
