/*
 * Keeps an editable text at most mMaxLen characters long by cutting off whatever lies past that
 * point after each change.
 */
package com.telnetro.bus.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框的字数, 超出的部分被删掉
 */
public class MaxLengthWatcher implements TextWatcher
{
	private final int mMaxLen;

	public MaxLengthWatcher(int maxLen, EditText editText)
	{
		mMaxLen = maxLen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (s.length() > mMaxLen)
		{
			// The delete fires afterTextChanged again, and that pass finds the length equal to
			// mMaxLen and stops. With a limit of 100, setting 120 characters leaves the first 100.
			s.delete(mMaxLen, s.length());
		}
	}
}
