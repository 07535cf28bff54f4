/*
 * Lets the user leave a message made up of a type picked from a CustomerSpinner, a phone number
 * and free text limited by MaxLengthWatcher to 100. preSubmit checks the phone and the text, and
 * after confirmation submit sends PHONE, TITLE and CONTENT through
 * OkHttpRequest.submitMessageOpinion while a loading dialog shows. OnHttpResponse closes that
 * dialog, shows the outcome and finishes the screen on success.
 */
package com.telnetro.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.telnetro.bus.R;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.base.MaxLengthWatcher;
import com.telnetro.bus.task.OkHttpRequest;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.widget.CustomerSpinner;
import com.telnetro.bus.widget.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 留言 界面
 * 
 */
public class SetOpinionActivity extends BaseActivity
{

	@BindView(R.id.btnTitleBack)
	ImageButton mBtnTitleBack;
	@BindView(R.id.btnTitleMore)
	ImageButton mBtnTitleMore;
	@BindView(R.id.btnTitleMenu)
	ImageButton mBtnTitleMenu;
	@BindView(R.id.tvTitleText)
	TextView mTvTitleText;
	@BindView(R.id.spOpinionType)
	CustomerSpinner mSpOpinionType;
	@BindView(R.id.etPhone)
	EditText mEtPhone;
	@BindView(R.id.etMessageBookContent)
	EditText mEtMessageBookContent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_opinion);
		ButterKnife.bind(this);

		mTvTitleText.setText(getString(R.string.message_book));
		// The first entry, "others", is also the title submit falls back to when the spinner
		// returns no selection.
		ArrayList<String> opinionTypes = new ArrayList<String>();
		opinionTypes.add(getString(R.string.others));
		opinionTypes.add(getString(R.string.praise));
		opinionTypes.add(getString(R.string.complaint));
		opinionTypes.add(getString(R.string.stops_lessen));
		opinionTypes.add(getString(R.string.stops_added));
		opinionTypes.add(getString(R.string.wrong_stop_name));
		opinionTypes.add(getString(R.string.wrong_stop_coordinate));
		opinionTypes.add(getString(R.string.too_fase));
		opinionTypes.add(getString(R.string.too_slow));
		opinionTypes.add(getString(R.string.no_bus));
		opinionTypes.add(getString(R.string.route_cancel));
		mSpOpinionType.setList(opinionTypes);
		mEtMessageBookContent.addTextChangedListener(new MaxLengthWatcher(100, mEtMessageBookContent));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
    @Override
    public void OnHttpResponse(int cmd, String response) {
        // Dismissed for every response before cmd is checked, so the loading dialog closes even
        // when cmd is not 10.
        LoadDialog.dismiss(this);
        if(cmd==10){
            try {
                JSONObject jsonObject = new JSONObject(response);
               // A ResultCode of 0 means failure and any other value means success. Bad JSON or a
               // missing ResultCode goes to the catch block, which shows the failure toast and
               // keeps the screen open.
               if (jsonObject.getInt("ResultCode") == 0){
                   Utils.show(this,getString(R.string.submit_failure));
               }
                else {
                   Utils.show(this, getString(R.string.submit_ok));
                   finish();
               }
            }catch (Exception e){
                e.printStackTrace();
                Utils.show(this, getString(R.string.submit_failure));
            }
        }
    }
	@OnClick({ R.id.btnTitleBack, R.id.btnCancel, R.id.btnMessageBookSubmit })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Back and Cancel both close the screen and discard the input.
		case R.id.btnTitleBack:
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnMessageBookSubmit:
			preSubmit();
			break;
		}
	}

	private void preSubmit()
	{
		if (mEtPhone.getText().toString().isEmpty())
		{
			Utils.show(this, getString(R.string.hint_complaint_phone));
			return;
		}
		// The else-if has the same effect as a separate check because the branch above returns.
		// The order is empty phone, then invalid phone, then empty content.
		if (!Utils.validatePhoneNumber(mEtPhone.getText().toString()))
		{
			Utils.show(this, getString(R.string.hint_phone_invalid));
			return;
		} else if (mEtMessageBookContent.getText().toString().isEmpty())
		{
			Utils.show(this, getString(R.string.input_content_tips));
			return;
		}
		final MaterialDialog dialog = new MaterialDialog(SetOpinionActivity.this);
		// The confirmation text reuses the complaint screen's if_submit_complaint string.
		dialog.title(getString(R.string.system_prompt)).content(getString(R.string.if_submit_complaint))
				.btnText(getString(R.string.dialog_cancel), getString(R.string.dialog_ok)).show();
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
	private void submit()
	{
        LoadDialog.show(this,getString(R.string.submiting));
        Map<String,Object> params = new HashMap<>();
        params.put("PHONE",mEtPhone.getText().toString());
        // getMsg can be null, so TITLE falls back to the "others" string and is always set.
        if (mSpOpinionType.getMsg() != null)
            params.put("TITLE",mSpOpinionType.getMsg());
        else
           params.put("TITLE",getString(R.string.others));
        params.put("CONTENT",mEtMessageBookContent.getText().toString());
        OkHttpRequest.getInstance().submitMessageOpinion(params);
	}

}
