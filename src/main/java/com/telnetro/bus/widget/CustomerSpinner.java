/*
 * A Spinner that callers fill from a list of strings and read back as the selected string.
 */
package com.telnetro.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * 选择列表: setList 给出选项, getMsg 取选中的一项
 */
public class CustomerSpinner extends Spinner
{
	public CustomerSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setList(List<String> list)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
	}

	public String getMsg()
	{
		// getSelectedItem gives null when nothing is selected, for example with an empty list, so
		// getMsg then returns null.
		return (String) getSelectedItem();
	}
}
