/*
 * Binds a list of FileEntity items to a grid of thumbnails under sticky date headers. getHeaderId
 * and getHeaderView read each item's section and date to build the header above it. getView loads
 * each item's file path as a centre-cropped thumbnail with Glide. The editModel flag, set through
 * editModel(boolean), makes every cell show a select marker and dims the thumbnails of selected
 * items. The list is kept by reference, so changes the caller makes to it appear on the next
 * redraw.
 */
package cn.allezo.dvrlinker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.utils.SettingUtil;
import cn.allezo.dvrlinker.ui.bean.FileEntity;
import cn.allezo.dvrlinker.view.StickyGridHeadersSimpleAdapter;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumAdapter extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Read only in getView. Setting it does not redraw the grid, so cells already on screen keep
     * their old look until the adapter is asked for views again.
     */
    private boolean editModel;

    /**
     * The caller's list, not a copy. Every position passed to the adapter indexes straight into
     * it.
     */
    private List<FileEntity> mItems;

    public void editModel(boolean editModel) {
        this.editModel = editModel;
    }

    public AlbumAdapter(Context context, List<FileEntity> items) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
    }


    @Override
    public long getHeaderId(int position) {
        // The header id is the item's section number, so positions with equal sections get the
        // same id.
        return mItems.get(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(
                    R.layout.file_manage_item_title, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }

        // Today's date is formatted with the same year-month-day pattern and compared as a string
        // with the item's date. When they are equal the header shows "今天" (today); otherwise it
        // shows the stored date text unchanged.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sDateFormat.format(new Date());
        if (date.equals(mItems.get(position).getDate()))
            mHeaderHolder.mTextView.setText("今天");
        else mHeaderHolder.mTextView.setText(mItems.get(position).getDate());
        return convertView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered or
        // shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.file_manage_item, parent, false);
            mViewHolder.mIcon = (ImageView) convertView.findViewById(
                    R.id.id_item_icon);
            mViewHolder.mLayoutContent = (RelativeLayout) convertView.findViewById(R.id.id_item_content);
            // Sizing happens only when a cell is first inflated, because recycled cells keep their
            // layout params. Each cell is half the screen width less 20, at 16:9. For example, a
            // width of 1080 gives (1060)/2 = 530 wide and 530*9/16 = 298 high, using integer
            // division left to right.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolder.mLayoutContent.getLayoutParams();
            layoutParams.width = (SettingUtil.getScreenWidth(mContext) - 20) / 2;
            layoutParams.height = (SettingUtil.getScreenWidth(mContext) - 20) / 2 * 9 / 16;
            mViewHolder.mLayoutContent.setLayoutParams(layoutParams);

            mViewHolder.mSelectIcon = (ImageView) convertView.findViewById(R.id.id_item_select_icon);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The thumbnail is requested on every bind, because a recycled cell still shows the
        // previous item's image. Glide replaces any earlier request aimed at the same ImageView.
        String path = mItems.get(position).getFilepath();
        Glide.with(mContext)
                .load(path)
                .centerCrop()
                .placeholder(R.drawable.pre_view_no_photo)
                .crossFade()
                .into(mViewHolder.mIcon);

        // Every branch sets the colour filter explicitly, so a recycled cell never keeps the
        // dimming from an item it showed before.
        if (editModel) {
            mViewHolder.mSelectIcon.setVisibility(View.VISIBLE);
            if (mItems.get(position).isSelect()) {
                mViewHolder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_select);
                // A translucent dark filter over the thumbnail marks the item as selected.
                mViewHolder.mIcon.setColorFilter(Color.parseColor("#77000000"));
            } else {
                mViewHolder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_normal);
                mViewHolder.mIcon.setColorFilter(null);
            }
        } else {
            mViewHolder.mSelectIcon.setVisibility(View.GONE);
            mViewHolder.mIcon.setColorFilter(null);
        }
        return convertView;
    }

    /**
     * Stored as the header view's tag, so a recycled header skips findViewById.
     */
    public static class HeaderViewHolder {
        public TextView mTextView;
    }

    /**
     * Stored as the cell's tag. mLayoutContent is kept only so its size can be set at inflation.
     */
    public static class ViewHolder {
        public ImageView mIcon;

        public RelativeLayout mLayoutContent;

        public ImageView mSelectIcon;
    }
}
