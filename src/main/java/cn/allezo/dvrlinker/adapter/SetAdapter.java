/*
 * Backs a settings ListView whose rows are plain label strings, some of them marked as section
 * headers, and binds each row by matching its label against localized string resources. Callers
 * fill the list with addItem and addSeparatorItem before it is shown. getItemViewType then uses
 * the recorded header positions so ListView recycles header views and item views separately. On
 * every bind getView reads current device values from a dvrConfig and shows them as a switch state
 * or, through ShowSetValue, as value text. It also attaches a switch callback that sends the row's
 * label and new state to the CommandListener given through setCommandListener.
 */
package cn.allezo.dvrlinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.device.tool.dvrConfig;

import java.util.ArrayList;
import java.util.TreeSet;

public class SetAdapter extends BaseAdapter {

	/**
	 * Row labels in display order; headers and items share this list, so a ListView position
	 * indexes it directly.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * Positions in data that are headers; only membership is queried. For example,
	 * addSeparatorItem("A"), addItem("B"), addSeparatorItem("C") records 0 and 2.
	 */
	private TreeSet<Integer> set = new TreeSet<Integer>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Stays null and is passed as the inflation root, so inflate returns the layout's own root
	 * view, unattached and with no layout params from a parent.
	 */
	private final ViewGroup viewGroup = null;
	/**
	 * Created once per adapter but queried on every getView, so rows show whatever values it holds
	 * when the list is next redrawn.
	 */
	private dvrConfig mConfig;
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	/**
	 * Must equal the number of distinct values getItemViewType can return, because ListView keeps
	 * one recycle pool for each type index from zero up to this count minus one.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	public SetAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mConfig = new dvrConfig(mContext);
	}

	public void addItem(String item) {
		data.add(item);
	}

	public void addSeparatorItem(String item) {
		data.add(item);
		// save separator position
		set.add(data.size() - 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Relies on positions recorded at insertion time; nothing removes entries from data or
		// set, so the two stay in step.
		return set.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The type is decided before inflation, so a recycled convertView comes from the same
		// type's pool and its holder has the matching fields filled.
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Item rows fill all five holder fields. Header rows fill only tv_name, and their
			// other four fields stay null.
			switch (type) {
			case TYPE_ITEM:
				convertView = inflater
						.inflate(R.layout.set_listview_item, viewGroup);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.iv_Icon = (ImageView) convertView
						.findViewById(R.id.iv_item_icon);
				holder.iv_more = (ImageView) convertView
						.findViewById(R.id.iv_more);
				holder.mTogBtn = (SwitchView) convertView
						.findViewById(R.id.mTogBtn);
				holder.tv_value = (TextView) convertView
						.findViewById(R.id.tv_select_value);
				break;
			case TYPE_SEPARATOR:
				convertView = inflater.inflate(R.layout.set_listview_item_header,
						viewGroup);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.item_header);
				break;
			// Mirrors the header case; getItemViewType returns only the two types above.
			default:
				convertView = inflater.inflate(R.layout.set_listview_item_header,
						viewGroup);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.item_header);
				break;
			}

			// Storing the holder on the view lets a recycled view skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind picks a branch by comparing the label text to localized strings, so labels
		// passed to addItem must come from getString on these same resources. A label that matches
		// no branch leaves the recycled view's previous text, icon and switch unchanged. These
		// four labels are switch rows, with value text and arrow hidden.
		if (data.get(position).equals(mContext.getString(R.string.recording))
				|| data.get(position).equals(
						mContext.getString(R.string.time_watermark))
				|| data.get(position).equals(
						mContext.getString(R.string.mirror))
				|| data.get(position).equals(mContext.getString(R.string.flip))) {

			if (data.get(position).equals(
					mContext.getString(R.string.time_watermark))) {
				holder.tv_name.setText(mContext
						.getString(R.string.time_watermark));
				// Re-enabled explicitly because a recycled item view may come from a mirror, flip
				// or timed-recording row, which disables its switch.
				holder.mTogBtn.setEnabled(true);
				holder.iv_Icon
						.setBackgroundResource(R.drawable.ic_set_item_osd);
				holder.mTogBtn.setVisibility(View.VISIBLE);
				// Any nonzero value shows the switch as on; every switch row below uses the same
				// rule that zero means off.
				if (mConfig.getDvrOSD() == 0) {
					holder.mTogBtn.setOpened(false);
				} else {
					holder.mTogBtn.setOpened(true);
				}

				// A fresh listener replaces the old one on every bind, so a recycled switch
				// reports this row's label rather than that of the row it last showed. The
				// receiver gets the localized label string and has to compare it against the same
				// resource.
				holder.mTogBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.time_watermark), true);
						}
					}
					
					@Override
					public void toggleToOff(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.time_watermark), false);
						}
					
					}
				});

				holder.iv_more.setVisibility(View.GONE);
				holder.tv_value.setVisibility(View.GONE);
			} else if (data.get(position).equals(
					mContext.getString(R.string.mirror))) {
				holder.tv_name.setText(mContext.getString(R.string.mirror));
				holder.iv_Icon
						.setBackgroundResource(R.drawable.ic_set_item_mirror);
				holder.mTogBtn.setVisibility(View.VISIBLE);
				// The mirror switch only displays the device value: focus, clicking and enabled
				// are all turned off, although a listener is still set below.
				holder.mTogBtn.setFocusable(false);
				holder.mTogBtn.setClickable(false);
				holder.mTogBtn.setPressed(false);
				holder.mTogBtn.setEnabled(false);
				
				if (mConfig.getDevImgMirr() == 0) {
					holder.mTogBtn.setOpened(false);
				} else {
					holder.mTogBtn.setOpened(true);
				}
				holder.mTogBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.mirror), true);
						}
					}
					
					@Override
					public void toggleToOff(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.mirror), false);
						}
					}
				});
				
				holder.iv_more.setVisibility(View.GONE);
				holder.tv_value.setVisibility(View.GONE);
			} else if (data.get(position).equals(
					mContext.getString(R.string.flip))) {
				holder.tv_name.setText(mContext.getString(R.string.flip));
				holder.iv_Icon
						.setBackgroundResource(R.drawable.ic_set_item_flip);
				holder.mTogBtn.setVisibility(View.VISIBLE);
				if (mConfig.getDevImgRev() == 0) {
					holder.mTogBtn.setOpened(false);
				} else {
					holder.mTogBtn.setOpened(true);
				}
				// Same display-only setup as the mirror row.
				holder.mTogBtn.setFocusable(false);
				holder.mTogBtn.setClickable(false);
				holder.mTogBtn.setPressed(false);
				holder.mTogBtn.setEnabled(false);
				holder.mTogBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.flip), true);
						}
					}
					
					@Override
					public void toggleToOff(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.flip), false);
						}
					}
				});

				holder.iv_more.setVisibility(View.GONE);
				holder.tv_value.setVisibility(View.GONE);
			} else {
				// Only the recording label reaches here, because the outer condition admits four
				// labels and the other three are handled above.
				holder.tv_name.setText(mContext.getString(R.string.recording));
				holder.iv_Icon
						.setBackgroundResource(R.drawable.ic_set_item_voice);
				holder.mTogBtn.setVisibility(View.VISIBLE);
				holder.mTogBtn.setEnabled(true);
				if (mConfig.getDvrVoiceState() == 0)
					holder.mTogBtn.setOpened(false);
				else
					holder.mTogBtn.setOpened(true);
				holder.mTogBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.recording), true);
						}
					}
					
					@Override
					public void toggleToOff(SwitchView view) {
						if (listener != null) {
							listener.OnCommand(mContext.getString(R.string.recording), false);
						}
					}
				});
				
				holder.iv_more.setVisibility(View.GONE);
				holder.tv_value.setVisibility(View.GONE);
			}
		} else if (data.get(position).equals(
				mContext.getString(R.string.video_and_audio))) {
			// Header label; header holders have only tv_name.
			holder.tv_name.setText(mContext
					.getString(R.string.video_and_audio));
		} else if (data.get(position).equals(
				mContext.getString(R.string.video_resolution))) {
			holder.tv_name.setText(mContext
					.getString(R.string.video_resolution));
			holder.iv_Icon.setBackgroundResource(R.drawable.ic_set_item_hd);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.VISIBLE);
			// The stored resolution code becomes readable text through option 1 of ShowSetValue.
			holder.tv_value.setText(ShowSetValue(1, mConfig.getDvrResolution()));
			holder.iv_more.setVisibility(View.VISIBLE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.video_segmentation))) {
			holder.tv_name.setText(mContext
					.getString(R.string.video_segmentation));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_video_time);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.VISIBLE);
			holder.tv_value.setText(ShowSetValue(2,
					mConfig.getDvrVideoDurate()));
			holder.iv_more.setVisibility(View.VISIBLE);
		}else if (data.get(position).equals(
				mContext.getString(R.string.setting_of_equipment))) {
			// Header label, set the same way as the video-and-audio header.
			holder.tv_name.setText(mContext
					.getString(R.string.setting_of_equipment));
		} else if (data.get(position).equals(
				mContext.getString(R.string.wifi_pwd))) {
			holder.tv_name.setText(mContext
					.getString(R.string.wifi_pwd));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_wifi_pwd);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.iv_more.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.GONE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.cvbs))) {
			// Re-enabled for the same recycling reason as the time watermark switch.
			holder.mTogBtn.setEnabled(true);
			holder.tv_name.setText(mContext
					.getString(R.string.cvbs));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_cvbs);
			holder.mTogBtn.setVisibility(View.VISIBLE);
			if (mConfig.getDvrCVBS() == 0)
				holder.mTogBtn.setOpened(false);
			else
				holder.mTogBtn.setOpened(true);
			holder.mTogBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
				@Override
				public void toggleToOn(SwitchView view) {
					if (listener != null) {
						listener.OnCommand(mContext.getString(R.string.cvbs), true);
					}
				}
				
				@Override
				public void toggleToOff(SwitchView view) {
					if (listener != null) {
						listener.OnCommand(mContext.getString(R.string.cvbs), false);
					}
				}
			});
			holder.iv_more.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.GONE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.power_frequency))) {
			holder.tv_name.setText(mContext
					.getString(R.string.power_frequency));
			holder.iv_Icon.setBackgroundResource(R.drawable.ic_set_item_hz);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.VISIBLE);
			// Option 6 shows 60 Hz only for code 6; every other code shows 50 Hz.
			holder.tv_value.setText(ShowSetValue(6, mConfig.getDvrFrequency()));
			holder.iv_more.setVisibility(View.VISIBLE);

		} else if (data.get(position).equals(
				mContext.getString(R.string.space_title))) {
			holder.tv_name.setText(mContext.getString(R.string.space_title));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_tf_capacity);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.VISIBLE);
			// The capacity string from the config gets a percent sign appended, so "42" is shown
			// as "42%".
			holder.tv_value.setText(mConfig.getDvrGsensorCapacity().concat("%"));
			holder.iv_more.setVisibility(View.VISIBLE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.gsensor))) {
			holder.tv_name.setText(mContext.getString(R.string.gsensor));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_gsensor);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.VISIBLE);
			// Option 9 maps the G-sensor level 0 to 3 to a sensitivity word.
			holder.tv_value.setText(ShowSetValue(9, mConfig.getDvrGsensor()));
			holder.iv_more.setVisibility(View.VISIBLE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.format_the_TF_card))) {
			holder.tv_name.setText(mContext
					.getString(R.string.format_the_TF_card));
			holder.iv_Icon.setBackgroundResource(R.drawable.ic_set_item_hd);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.GONE);
			// Action rows like this one show only the arrow, with no value or switch.
			holder.iv_more.setVisibility(View.VISIBLE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.synchronization_of_phone_time))) {
			holder.tv_name.setText(mContext
					.getString(R.string.synchronization_of_phone_time));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_syn_time);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.GONE);
			holder.iv_more.setVisibility(View.VISIBLE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.restore_the_default_value))) {
			holder.tv_name.setText(mContext
					.getString(R.string.restore_the_default_value));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_default);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.GONE);
			holder.iv_more.setVisibility(View.VISIBLE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.version_number))) {
			holder.tv_name.setText(mContext
					.getString(R.string.version_number));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_version);
			holder.mTogBtn.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.VISIBLE);
			// The version text is shown exactly as the config returns it, with no arrow.
			holder.tv_value.setText(mConfig.getDvrVersion());
			holder.iv_more.setVisibility(View.GONE);
		} else if (data.get(position).equals(
				mContext.getString(R.string.time_record_on))) {
			holder.tv_name.setText(mContext
					.getString(R.string.time_record_on));
			holder.iv_Icon
					.setBackgroundResource(R.drawable.ic_set_item_time_record_on);
			holder.mTogBtn.setVisibility(View.VISIBLE);
			// Display-only switch, set up like the mirror row.
			holder.mTogBtn.setFocusable(false);
			holder.mTogBtn.setClickable(false);
			holder.mTogBtn.setPressed(false);
			holder.mTogBtn.setEnabled(false);
			if (mConfig.getDevTimeRecordOn() == 0) {
				holder.mTogBtn.setOpened(false);
			} else {
				holder.mTogBtn.setOpened(true);
			}
			holder.mTogBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
				@Override
				public void toggleToOn(SwitchView view) {
					if (listener != null) {
						listener.OnCommand(mContext.getString(R.string.time_record_on), true);
					}
				}
				
				@Override
				public void toggleToOff(SwitchView view) {
					if (listener != null) {
						listener.OnCommand(mContext.getString(R.string.time_record_on), false);
					}
				}
			});
			holder.iv_more.setVisibility(View.GONE);
			holder.tv_value.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Maps an option number and a raw config code to display text; an option number not handled
	 * below returns the empty string.
	 */
	private String ShowSetValue(int op, int pData) {
		String tempvalue = "";
		// Codes 0 and 1 give 1080p and 720p; every other code falls back to VGA.
		if (op == 1) { // resolution
			if (pData == 0) {
				tempvalue = mContext.getString(R.string.resolution1080p);
			} else if (pData == 1){
				tempvalue = mContext.getString(R.string.resolution720p);
			} else{
				tempvalue = mContext.getString(R.string.resolutionvga);
			}
		} else if (op == 2) { // duration
			// Codes 1 and 3 each have their own label; any other value, such as 5 or 0, shows five
			// minutes.
			if (pData == 1) {
				tempvalue = mContext.getString(R.string.one_min);
			} else if (pData == 3) {
				tempvalue = mContext.getString(R.string.three_min);
			} else {
				tempvalue = mContext.getString(R.string.five_min);
			}
		} else if (op == 6) { // frequency
			// Both 5 and any unrecognized code show 50; only 6 shows 60.
			if (pData == 5) {
				tempvalue = mContext.getString(R.string.frequency_50);
			} else if(pData == 6) {
				tempvalue = mContext.getString(R.string.frequency_60);
			}else {
				tempvalue = mContext.getString(R.string.frequency_50);
			}
		} else if (op == 9) { // gsensor
			// 0 is off, 1 low and 2 middle; any other value, including negatives, shows high.
			if (pData == 0) {
				tempvalue = mContext.getString(R.string.close);
			} else if(pData == 1) {
				tempvalue = mContext.getString(R.string.low);
			}else if(pData == 2) {
				tempvalue = mContext.getString(R.string.middle);
			}else{
				tempvalue = mContext.getString(R.string.high);
			}
		}else if (op == 10){
			// Appends a percent sign to the number, so 75 becomes "75%".
			tempvalue = String.valueOf(pData + "%");
		}
		return tempvalue;
	}

	/**
	 * Caches a row's child views on the row itself; for header rows only tv_name is filled.
	 */
	private class ViewHolder {
		TextView tv_name;
		ImageView iv_Icon;
		ImageView iv_more;
		SwitchView mTogBtn;
		TextView tv_value;
	}
	/**
	 * callback for switch toggles, implemented by the user
	 */
	public interface CommandListener {
		void OnCommand(String result, boolean value);
	}
	/**
	 * Null until setCommandListener is called; every switch callback checks for null, so toggles
	 * made before then are dropped.
	 */
	private CommandListener listener;

	/**
	 * sets the callback for switch toggles
	 * 
	 * @param listener
	 */
	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}
}
