/*
 * Shows a RecyclerView list of FileListBean rows in two kinds, picked by each bean's type. Type 0
 * becomes a half-screen thumbnail cell, and any other type becomes a title row showing the bean's
 * title. Only thumbnail cells react to clicks, and they report to the listener set through
 * setOnItemClickLitener. The list is kept as passed, and its type values drive both
 * onCreateViewHolder and onBindViewHolder.
 */
package cn.allezo.dvrlinker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.utils.SettingUtil;
import cn.allezo.dvrlinker.bean.FileListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileListBean> list_data;
    private LayoutInflater inflater;
    private Context context;

    public HeadAdapter(Context context, List<FileListBean> list) {
        this.list_data = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position ,int type);

        void OnItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The listener is read while binding, so cells bound before it is set have no click handler
     * until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * viewType comes from getItemViewType. A value of 0 gives the item layout and every other
     * value the title layout, matching the cast in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        if(viewType==0) {
            view = inflater.inflate(R.layout.file_manage_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        }else {
            view = inflater.inflate(R.layout.file_manage_item_title, parent, false);
            viewHolder = new TitleViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position)==0) {
            final ItemViewHolder gHolder = (ItemViewHolder)holder;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)gHolder.relativeLayout.getLayoutParams();
            // Half the screen wide at 16:9 with integer division: a 1080 px screen gives 540 by
            // 540 * 9 / 16 = 303.
            layoutParams.width = SettingUtil.getScreenWidth(context)/2;
            layoutParams.height = SettingUtil.getScreenWidth(context)/2*9/16;
            gHolder.relativeLayout.setLayoutParams(layoutParams);

            Glide.with(context).load(list_data.get(position).getIcon()).centerCrop().placeholder(R.drawable.pre_view_no_photo).crossFade().into(gHolder.mIcon);
            if (mOnItemClickLitener != null) {
                gHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the whole item view rather than the clicked layout, along with
                        // the position captured at bind time and a fixed type of 1.
                        mOnItemClickLitener.OnItemClick(gHolder.itemView, position ,1);
                    }
                });

            }
        }else{
            final TitleViewHolder tHolder = (TitleViewHolder) holder;
            tHolder.textView.setText(list_data.get(position).getTitle());
        }

    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView mIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.id_item_content);
            mIcon = (ImageView)itemView.findViewById(R.id.id_item_icon);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.header);
        }
    }

    /**
     * Returns the bean's type unchanged, so it must be 0 for thumbnail cells.
     */
    @Override
    public int getItemViewType(int position) {
        return list_data.get(position).getType();
    }

}
