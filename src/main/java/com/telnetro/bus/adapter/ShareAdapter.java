/*
 * Fills a grid of share targets from two parallel arrays: position i shows icon mIcons[i] above
 * text mNames[i]. The count comes from mNames alone, so mIcons must hold at least as many entries.
 * A row view is inflated only when the grid has none to hand back, and is reused otherwise.
 */
package com.telnetro.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.bus.R;

/**
 * 分享目标的表格: 每项一个图标和名称
 */
public class ShareAdapter extends BaseAdapter
{
	private final Context mContext;
	private final String[] mNames;
	private final int[] mIcons;

	public ShareAdapter(Context context, String[] names, int[] icons)
	{
		mContext = context;
		mNames = names;
		mIcons = icons;
	}

	@Override
	public int getCount()
	{
		return mNames.length;
	}

	@Override
	public Object getItem(int position)
	{
		return mNames[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Passing parent supplies layout parameters, while false keeps the inflater from
			// attaching the row, since the grid adds it itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.ivShareIcon)).setImageResource(mIcons[position]);
		((TextView) convertView.findViewById(R.id.tvShareName)).setText(mNames[position]);
		return convertView;
	}
}
