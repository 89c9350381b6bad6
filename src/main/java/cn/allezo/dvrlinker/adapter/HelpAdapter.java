/*
 * Backs the help list. Strings are appended in display order with addItem or addSeparatorItem, and
 * separator positions are kept in a sorted set that decides which of two row layouts each position
 * uses. getView inflates the layout for the position's type once. It then sets the row text when
 * the string matches one of the help title strings or an entry of the help cause arrays.
 */
package cn.allezo.dvrlinker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allezo.dvrlinker.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class HelpAdapter extends BaseAdapter {
    private ArrayList<String> data = new ArrayList<String>();
    private Context mContext;
    /**
     * Indices into data of separator rows; they stay valid because data only grows by appending.
     */
    private TreeSet<Integer> set = new TreeSet<Integer>();
    private LayoutInflater mInflater;
    /**
     * Null inflate root: the inflated row is returned unattached, and no parent supplies layout
     * parameters for its root.
     */
    private final ViewGroup viewGroup = null;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * ListView expects view types from 0 to count minus one, here 0 and 1.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    public HelpAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void addItem(final String item) {
        data.add(item);
    }

    /**
     * The separator's index is the last slot, so after three addItem calls a separator gets index
     * 3.
     */
    public void addSeparatorItem(final String item) {
        data.add(item);
        // save separator position
        set.add(data.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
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
        ViewHolder holder;
        int type = getItemViewType(position);
        // ListView only hands back a recycled view of the same type, so the cached holder always
        // matches the layout chosen here.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.help_listview_item, viewGroup);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.id_tv_name);
                    break;

                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.help_listview_item_header, viewGroup);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.item_header);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.help_listview_item_header, viewGroup);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.item_header);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is set only when the string equals one of the listed help titles or cause entries.
        // A string matching none leaves the row's current text.
        if (data.get(position).equals(mContext.getString(R.string.help_title1))) {
            holder.tv_name.setText(mContext.getString(R.string.help_title1));
        }
        if (data.get(position).equals(mContext.getString(R.string.help_title2))) {
            holder.tv_name.setText(mContext.getString(R.string.help_title2));
        }
        if (data.get(position).equals(mContext.getString(R.string.help_title3))) {
            holder.tv_name.setText(mContext.getString(R.string.help_title3));
        }
        if (data.get(position).equals(mContext.getString(R.string.help_title4))) {
            holder.tv_name.setText(mContext.getString(R.string.help_title4));
        }
        if (data.get(position).equals(mContext.getString(R.string.help_title6))) {
            holder.tv_name.setText(mContext.getString(R.string.help_title6));
        }

        // Resources are read again on each call. help_cause1 needs at least three entries, and
        // help_cause4 and help_cause6 at least two each, or the indexing throws.
        String[] cause1 = mContext.getResources().getStringArray(R.array.help_cause1);
        if (data.get(position).equals(cause1[0])) {
            holder.tv_name.setText(cause1[0]);
        }
        if (data.get(position).equals(cause1[1])) {
            holder.tv_name.setText(cause1[1]);
        }
        if (data.get(position).equals(cause1[2])) {
            holder.tv_name.setText(cause1[2]);
        }

        String[] cause2 = mContext.getResources().getStringArray(R.array.help_cause2);
        if (data.get(position).equals(cause2[0])) {
            holder.tv_name.setText(cause2[0]);
        }

        String[] cause3 = mContext.getResources().getStringArray(R.array.help_cause3);
        if (data.get(position).equals(cause3[0])) {
            holder.tv_name.setText(cause3[0]);
        }

        String[] cause4 = mContext.getResources().getStringArray(R.array.help_cause4);
        if (data.get(position).equals(cause4[0])) {
            holder.tv_name.setText(cause4[0]);
        }
        if (data.get(position).equals(cause4[1])) {
            holder.tv_name.setText(cause4[1]);
        }

        String[] cause6 = mContext.getResources().getStringArray(R.array.help_cause6);
        if (data.get(position).equals(cause6[0])) {
            holder.tv_name.setText(cause6[0]);
        }
        if (data.get(position).equals(cause6[1])) {
            holder.tv_name.setText(cause6[1]);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
    }

}
