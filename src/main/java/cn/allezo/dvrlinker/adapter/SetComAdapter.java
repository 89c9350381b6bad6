/*
 * Lists the choices for one device setting and marks the active choice with a check image. The
 * constructor receives the choice labels and an item number that decides which dvrConfig value
 * getView reads. On each bind that value is turned into a row index, and the check is shown only
 * on the matching row.
 */
package cn.allezo.dvrlinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.device.tool.dvrConfig;

public class SetComAdapter extends BaseAdapter{
	/** 设置项名称 */
	private String[] mData;
	/**
	 * Picks the setting to compare against: 1 resolution, 2 segment duration, 7 power frequency, 9
	 * G-sensor.
	 */
	private int mItem;
	private dvrConfig mConfig;
	private Context mContext;
	private LayoutInflater mInflater;

	public SetComAdapter(Context context, String[] data, int item) {
		this.mContext = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(mContext);
		this.mConfig = new dvrConfig(context);
		this.mItem = item;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against parent without attaching, so the row takes the list's layout params
			// while ListView still adds it itself.
			convertView = mInflater.inflate(R.layout.set_common_item, parent,
					false);
			holder.mValue = (TextView) convertView.findViewById(R.id.tv_value);
			holder.mSelect = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mValue.setText(mData[position]);
		int type = 0;
		switch (mItem) {
		case 1: // 视频分辨率
			// The resolution code is used directly as the row index, so the labels must be given
			// in code order.
			type = mConfig.getDvrResolution();
			if (type == position) {
				holder.mSelect.setVisibility(View.VISIBLE);
			} else {
				holder.mSelect.setVisibility(View.GONE);
			}
			break;
		case 2: // 循环录影
			// Minute codes become row indices: 1 to 0, 3 to 1, and anything else to 2, so 5
			// minutes checks the third row.
			type = mConfig.getDvrVideoDurate();
			if (type == 1) {
				type = 0;
			} else if (type == 3) {
				type = 1;
			} else {
				type = 2;
			}
			if (type == position) {
				holder.mSelect.setVisibility(View.VISIBLE);
			} else {
				holder.mSelect.setVisibility(View.GONE);
			}
			break;
		case 7: // 供电频率
			// Code 5 selects row 0; any other frequency code selects row 1.
			type = mConfig.getDvrFrequency();
			if (type == 5) {
				type = 0;
			} else {
				type = 1;
			}
			if (type == position) {
				holder.mSelect.setVisibility(View.VISIBLE);
			} else {
				holder.mSelect.setVisibility(View.GONE);
			}
			break;
		case 9: // G-sensor
			type = mConfig.getDvrGsensor();
			if (type == position) {
				holder.mSelect.setVisibility(View.VISIBLE);
			} else {
				holder.mSelect.setVisibility(View.GONE);
			}
			break;
		// Other item numbers leave mSelect as inflated, or as it was last set on a recycled view.
		default:
			break;
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView mValue;
		ImageView mSelect;
	}

}
