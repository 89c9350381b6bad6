/*
 * Feeds a sticky-header grid of FileBean entries. Each cell shows a Glide thumbnail, a time, a
 * duration and an optional exist label. Each item's section gives its header id, and its date
 * gives the header text. The list is kept as passed, and editModel switches cells into a selection
 * look that getView reads on every bind. Cells and headers are recycled through view holders kept
 * in the view tags.
 */
package cn.allezo.dvrlinker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.utils.SettingUtil;
import cn.allezo.dvrlinker.bean.FileBean;
import cn.allezo.dvrlinker.view.MyImageView;
import cn.allezo.dvrlinker.view.StickyGridHeadersSimpleAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BaseFileListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    /**
     * The caller's list, stored by reference, so later edits to it appear when the grid next asks
     * for views.
     */
    private ArrayList<FileBean> mFileBeans;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean editModel;

    /**
     * Overwritten with the width and height reported by whichever cell was measured last.
     */
    private Point mPoint = new Point(0,0);//用来封装ImageView的宽和高

    public BaseFileListAdapter(Context context, ArrayList<FileBean> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mFileBeans = items;
    }

    /**
     * Only stores the flag; rows already on screen keep their look until getView runs for them
     * again.
     */
    public void editModel(boolean edit) {
        this.editModel = edit;
    }

    @Override
    public long getHeaderId(int position) {
        return mFileBeans.get(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.dev_flist_item_title, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }
        mHeaderHolder.mTextView.setText(mFileBeans.get(position).getDate());
        return convertView;
    }

    @Override
    public int getCount() {
        return mFileBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileBeans.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * New cells are inflated and sized once, then every call, new or recycled, rebinds all
     * per-item state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dev_flile_manage_item, parent, false);
            mViewHolder.mIcon = (MyImageView) convertView.findViewById(R.id.iv_pic_icon);
            mViewHolder.iv_icon_select = (ImageView) convertView.findViewById(R.id.iv_pic_icon_native);
            mViewHolder.id_tv_time_title = (TextView) convertView.findViewById(R.id.id_tv_time_title);
            mViewHolder.tv_pic_time = (TextView) convertView.findViewById(R.id.tv_pic_time);
            mViewHolder.ll_pic_time_bg = (RelativeLayout) convertView.findViewById(R.id.ll_pic_time_bg);
            // Drawable alpha runs from 0 to 255, so 140 leaves the time background a little over
            // half opaque.
            mViewHolder.ll_pic_time_bg.getBackground().setAlpha(140);
            mViewHolder.id_tv_exist = (TextView) convertView.findViewById(R.id.id_tv_exist);
            mViewHolder.id_tv_exist.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mViewHolder.mIcon.getLayoutParams();
            // Two thumbnails per row with 20 px left over, in a 16:9 box using integer division.
            // On a 1080 px wide screen the width is 1060 / 2 = 530 and the height 530 * 9 / 16 =
            // 298.
            rl.width = (SettingUtil.getScreenWidth(mContext) - 20) / 2;
            rl.height = (SettingUtil.getScreenWidth(mContext) - 20) / 2 * 9 / 16;
            mViewHolder.mIcon.setLayoutParams(rl);
            mViewHolder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
            mViewHolder.tv_video_time.setVisibility(View.VISIBLE);
            convertView.setTag(mViewHolder);
            // Registered once per inflated cell, so recycling never stacks extra listeners.
            mViewHolder.mIcon.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int w, int h) {
                    mPoint.set(w,h);
                }
            });
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        String path = mFileBeans.get(position).getIconurl();
        // The placeholder shows until the thumbnail loads, so a recycled cell does not keep the
        // previous item's image in the meantime.
        Glide.with(mContext).load(path).centerCrop().placeholder(R.drawable.pre_view_no_photo).into(mViewHolder.mIcon);
        mViewHolder.id_tv_time_title.setText(mFileBeans.get(position).getTime());
        mViewHolder.tv_pic_time.setText(mFileBeans.get(position).getDuration());

        // Every bind sets the label both ways, since a recycled cell may carry the last item's
        // state.
        if (!mFileBeans.get(position).isExist()) {
            mViewHolder.id_tv_exist.setVisibility(View.GONE);
        } else {
            mViewHolder.id_tv_exist.setVisibility(View.VISIBLE);
        }
        /** 编辑模式 */
        if (editModel) {
            // In edit mode an item that exists shows its label and hides the selection mark, while
            // one that does not exist shows the mark instead. A selected item also gets the
            // translucent black filter, whatever its exist state.
            if (!mFileBeans.get(position).isExist()) {
                mViewHolder.id_tv_exist.setVisibility(View.GONE);
                mViewHolder.iv_icon_select.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.id_tv_exist.setVisibility(View.VISIBLE);
                mViewHolder.iv_icon_select.setVisibility(View.GONE);
            }
            if (mFileBeans.get(position).isSelect()) {
                mViewHolder.iv_icon_select.setBackgroundResource(R.drawable.ic_item_select);
                mViewHolder.mIcon.setColorFilter(Color.parseColor("#77000000"));
            } else {
                mViewHolder.iv_icon_select.setBackgroundResource(R.drawable.ic_item_normal);
                mViewHolder.mIcon.setColorFilter(null);
            }

        } else {
            // Leaving edit mode clears the mark and the filter so recycled cells do not keep a
            // stale selection look.
            mViewHolder.iv_icon_select.setVisibility(View.GONE);
            mViewHolder.mIcon.setColorFilter(null);
        }
        return convertView;
    }

    public static class ViewHolder {
        public MyImageView mIcon;
        public ImageView iv_icon_select;
        public RelativeLayout ll_pic_time_bg;
        public TextView id_tv_time_title;
        public TextView tv_pic_time;
        public TextView id_tv_exist;
        public TextView tv_video_time;
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
    }

}
