/*
 * Shows the videos in the recording folder as a grid grouped by day, opens the player on a tap,
 * and lets the user select and delete files in an edit mode. getData rebuilds mList and a fresh
 * adapter from the folder on each onStart and after each delete. The grid's click listener, the
 * buttons and the VideoModeAction commands delVideo and selectVideo all read or change the select
 * flags in mList. Edit-mode changes and the all-selected state go to the host activity through the
 * nested VideoModeListener. onAttach takes that listener from the activity, so it must run before
 * any click.
 */
package cn.allezo.dvrlinker.ui.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.ui.adapter.AlbumAdapter;
import cn.allezo.dvrlinker.ui.bean.FileEntity;
import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseFragment implements VideoModeAction.VideoModeListener{

    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_header_grid)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    @Bind(R.id.id_layout_null)
    LinearLayout mLayoutNull;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;
    @Bind(R.id.id_bottom_menu_layout)
    RelativeLayout id_bottom_menu_layout;
    @Bind(R.id.id_btn_delect)
    Button id_btn_delect;
    @Bind(R.id.id_btn_all_select)
    Button id_btn_all_select;
    @Bind(R.id.id_header_layout)
    LinearLayout id_header_layout;

    private AlbumAdapter mAdapter;
    private List<FileEntity> mList;
    /**
     * Maps a day string to its section number. It is not cleared between getData calls, so a day
     * keeps the number it was first given.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();

    /**
     * True while the grid is in select mode; item taps then toggle selection instead of opening
     * the player.
     */
    private boolean editModel;
    /**
     * Static counter for the next section number, shared by every instance and never reset in this
     * class.
     */
    private static int section = 1;

    private VideoModeListener mVideoModeListener;

    public static VideoFragment getInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(R.string.fragment_video);
        // Makes this fragment the receiver of VideoModeAction.ActionDelVideo and
        // ActionSelectVideo, replacing any listener registered before.
        VideoModeAction.setVideoModeListener(this);
    }


    @OnClick({R.id.id_tv_select,R.id.id_btn_all_select, R.id.id_btn_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select:
                // mList comes from getData in onStart, so with an empty folder the toggle does
                // nothing.
                if(mList.size()==0){
                    break;
                }
                editModel = !editModel;
                mVideoModeListener.videoMode(editModel);
                // Flags are cleared on each toggle, so entering or leaving edit mode starts with
                // nothing selected; showEditMode then refreshes the grid.
                initSelect();
                showEditMode();
                break;
            case R.id.id_btn_all_select:
                // Toggles the selection: if every item is selected all are cleared, otherwise all
                // are selected.
                if(checkAll()){
                    cancelAll();
                }else{
                    selectAll();
                }
                break;
            case R.id.id_btn_delect:
                // With nothing selected only a toast appears; otherwise deletion waits for OK in
                // the confirmation dialog.
                if (!haveChoice()) {
                    showToast(getContext().getString(R.string.album_select_file));
                } else {

                    ShowMessageDialog(getContext(), getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok), getString(R.string.cancel), new BaseActivity.MessageCallBack() {
                        @Override
                        public void onMessageCallBackOK() {
                            delete();
                        }

                        @Override
                        public void onMessageCallBackNO() {

                        }
                    });

                }
                break;
        }
    }


    /**
     * Switches the adapter's cell style and the toggle label together; leaving edit mode also
     * resets the select-all label.
     */
    private void showEditMode() {
        if (editModel) {
            mAdapter.editModel(true);
            id_tv_select.setText(R.string.cancel);
            mVideoModeListener.videoMode(true);
            mAdapter.notifyDataSetChanged();
        } else {
            mVideoModeListener.videoMode(false);
            id_tv_select.setText(R.string.mine_select);
            mAdapter.editModel(false);
            mAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(R.string.album_all_select);
        }

    }
    /**
     * Deletes each selected file on disk, then rebuilds the list from the folder through getData
     * instead of removing entries from mList, so the grid shows what remains on disk.
     */
    private void delete() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                String path = mList.get(i).getFilepath();
                LogUtil.d("path" + path);
                FileUtil.deleteFile(path);
            }
        }

        // getData replaces mList and the adapter as a side effect; an emptied folder brings back
        // the placeholder.
        if(getData().size()==0){
            mLayoutNull.setVisibility(View.VISIBLE);
        }
        // Edit mode ends after a delete; showEditMode informs the activity and restores the
        // labels.
        editModel = false;
        showEditMode();


    }
    /**
     * True only when the list is non-empty and every item is selected; an empty list gives false
     * because the loop never runs. With three items, one of them unselected, the loop stops at
     * that item and returns false.
     */
    private boolean checkAll() {
        boolean result = false;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect()) {
                result = false;
                break;
            }
            result = true;
        }
        return result;

    }
    @Override
    public void onStart() {
        super.onStart();
        // getData runs here for its side effects: it loads the folder into mList and installs a
        // new adapter, so each onStart reloads from disk.
        if(getData().size()==0){
            mLayoutNull.setVisibility(View.VISIBLE);
        }

        mStickyGridHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a tap opens PlayerActivity, passing the tapped position under
                // "position" and the whole list under "data".
                if (!editModel) {
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    b.putSerializable("data", (Serializable) mList);
                    startActivity(PlayerActivity.class, b);
                } else {

                    // Updates the tapped cell directly through its ViewHolder rather than
                    // notifying the adapter; position is used as an index into mList.
                    AlbumAdapter.ViewHolder holder = (AlbumAdapter.ViewHolder) view.getTag();
                    if (mList.get(position).isSelect()) {
                        holder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_normal);
                        holder.mIcon.setColorFilter(null);
                        mList.get(position).setSelect(false);
                    } else {
                        holder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_select);
                        holder.mIcon.setColorFilter(Color.parseColor("#77000000"));
                        mList.get(position).setSelect(true);
                    }

                    // Sends false when this tap completed a full selection and true otherwise, the
                    // same values selectAll and cancelAll send.
                    if(checkAll()){
                        mVideoModeListener.videoSelect(false);
                    }else{
                        mVideoModeListener.videoSelect(true);
                    }



                }
            }
        });
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page while editing leaves edit mode and clears the selections. Before the
        // view exists editModel is still false, so no view is touched then.
        if(!isVisibleToUser){
            if(editModel){
                editModel = !editModel;
                initSelect();
                showEditMode();
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this class's nested VideoModeListener, or the cast
        // throws ClassCastException at attach time.
        mVideoModeListener = (VideoModeListener) activity;
    }

    /**
     * Side effects: replaces mList, assigns sections and installs a new adapter. If the directory
     * is missing, unreadable or empty, listFiles gives null or nothing. In that case an empty list
     * comes back in a new adapter, and the header is left untouched.
     */
    private List<FileEntity> getData() {

        mList = new ArrayList<FileEntity>();
        File file = new File(FileUtil.VideoFilePath());
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            // An empty folder gets an empty grid too, so no deleted video stays on show.
            mAdapter = new AlbumAdapter(getContext(), mList);
            mStickyGridHeadersGridView.setAdapter(mAdapter);
            return mList;
        }
        for (int i = 0; i < files.length; i++) {
            FileEntity item = new FileEntity();
            String path = files[i].getPath();
            String name = files[i].getName();
            Date date = new Date(files[i].lastModified());
            // The stamp is split at the comma. The part before it becomes the day used for
            // sections, the part after it becomes the file time, and the whole string is kept as
            // the date sequence.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
            String dateTime = df.format(date);
            String[] dateTimes = dateTime.split(",");
            item.setFileTime(dateTimes[1]);
            item.setDate(dateTimes[0]);
            item.setDateSequence(dateTime);
            item.setName(name);
            item.setFilepath(path);
            mList.add(item);

        }

        // A FileEntity instance serves as the comparator, so the order comes from its compare
        // method.
        Collections.sort(mList, new FileEntity());
        // 添加GridView间隔数据
        for (FileEntity mGridItem : mList) {
            // Consider three sorted files from days A, A and B, neither seen before, with the
            // counter at n. They get sections n, n and n+1, and a later getData reuses n for day
            // A.
            String ym = mGridItem.getDate();
            if (!sectionMap.containsKey(ym)) {
                mGridItem.setSection(section);
                sectionMap.put(ym, section);
                section++;
            } else {
                mGridItem.setSection(sectionMap.get(ym));
            }
        }

        // The placeholder is hidden only here; it reappears through the empty checks in onStart
        // and delete.
        mLayoutNull.setVisibility(View.GONE);
        id_header_layout.setVisibility(View.VISIBLE);
        mAdapter = new AlbumAdapter(getContext(), mList);
        mStickyGridHeadersGridView.setAdapter(mAdapter);

        return mList;
    }

    /**
     * Clears every flag without refreshing the adapter; callers follow with showEditMode, which
     * notifies it.
     */
    private void initSelect(){
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
    }

    /**
     * Clears all flags, redraws the grid and sends true to the activity.
     */
    private void cancelAll() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
        mVideoModeListener.videoSelect(true);
    }

    /**
     * Stops at the first selected item; an empty list gives false.
     */
    private boolean haveChoice() {
        boolean isChoice = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                isChoice = true;
                break;
            }
        }

        return isChoice;
    }

    /**
     * Inverts each item's flag and redraws the grid without telling the activity.
     */
    private void reverse() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                mList.get(i).setSelect(false);
            } else {
                mList.get(i).setSelect(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks every item, redraws the grid and sends false, the same value sent when a tap completes
     * the selection.
     */
    private void selectAll() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
        mVideoModeListener.videoSelect(false);
    }

    @Override
    public void delVideo() {
        if (!haveChoice()) {
            showToast(getContext().getString(R.string.album_select_file));
        } else {

            ShowMessageDialog(getContext(), getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok), getString(R.string.cancel), new BaseActivity.MessageCallBack() {
                @Override
                public void onMessageCallBackOK() {
                    delete();
                }

                @Override
                public void onMessageCallBackNO() {

                }
            });

        }
    }

    @Override
    public void selectVideo(boolean selectAll) {
        if(checkAll()){
            cancelAll();
        }else{
            selectAll();
        }
    }

    /**
     * Implemented by the host activity. videoMode receives the edit state, and videoSelect
     * receives false when every item is selected and true otherwise.
     */
    public interface VideoModeListener {
        void videoMode(boolean editModel);
        void videoSelect(boolean selectAll);
    }
}
