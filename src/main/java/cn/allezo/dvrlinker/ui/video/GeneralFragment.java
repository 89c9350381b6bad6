/*
 * Shows the videos found in the directory named by FileUtil.getVidDir as a grid grouped under
 * per-day headers, and offers an edit mode in which items can be selected and deleted. The host
 * activity switches edit mode through the FragmentAction callback registered in initView, and must
 * implement FromGeneralListener to hear about deletions. getVideoData rebuilds mFileList and a
 * fresh AlbumAdapter from disk on each start and after each delete. The item click listener, the
 * buttons and the select helpers all read and change the selection flags held on that shared list.
 */
package cn.allezo.dvrlinker.ui.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.ui.adapter.AlbumAdapter;
import cn.allezo.dvrlinker.ui.bean.FileEntity;
import cn.allezo.dvrlinker.ui.local.AlbumFile2Activity;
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

public class GeneralFragment extends BaseFragment implements FragmentAction.GeneralCallback {
    @Bind(R.id.id_header_grid)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    @Bind(R.id.id_bottom_menu_layout)
    RelativeLayout id_bottom_menu_layout;
    @Bind(R.id.id_btn_all_select)
    Button id_btn_all_select;
    @Bind(R.id.id_btn_delect)
    Button id_btn_delect;
    @Bind(R.id.id_layout_null)
    LinearLayout id_layout_null;
    @Bind(R.id.id_header_layout)
    LinearLayout id_header_layout;
    /**
     * Maps each day string to its header number; it lives as long as the fragment, so a day seen
     * on an earlier reload keeps the number it got then.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Next header number to hand out; being static it is shared by all instances and only counts
     * upward, so numbers are unique but need not start at 1.
     */
    private static int section = 1;
    private boolean editModel;
    private List<FileEntity> mFileList;
    private AlbumAdapter mAlbumAdapter;
    private FromGeneralListener mFromGeneralListener;
    private AlbumFile2Activity mActivity;

    public interface FromGeneralListener {
        public void fromGeneralMessage(boolean isFlush);
    }

    public static GeneralFragment getInstance() {
        return new GeneralFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_video;
    }

    @Override
    protected void initView() {
        // ActivityMode is reached only through this registration with FragmentAction.
        FragmentAction.setGeneralCallback(this);
    }

    @Override
    public void ActivityMode(boolean editModel) {
        // Needs mFileList loaded, so this must not run before onStart. With no files the mode
        // stays unchanged.
        if (mFileList.size() == 0) {
            return;
        }
        this.editModel = editModel;
        // Selections are cleared both on entering and on leaving edit mode, so no earlier ticks
        // carry over.
        initSelect();
        showEditMode();
    }

    @OnClick({R.id.id_btn_delect, R.id.id_btn_all_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_delect:
                if (!haveChoice()) {
                    showToast(getContext().getString(R.string.album_select_file));
                    return;
                }
                // Files are removed only from the OK branch; cancelling leaves the selection and
                // edit mode as they were.
                ShowMessageDialog(getContext(), getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok),
                        getString(R.string.cancel), new BaseActivity.MessageCallBack() {
                            @Override
                            public void onMessageCallBackOK() {
                                delete();
                            }

                            @Override
                            public void onMessageCallBackNO() {

                            }
                        });
                break;
            case R.id.id_btn_all_select:
                // The button toggles: when every item is already selected it clears them all,
                // otherwise it selects them all, and each path sets its own label.
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from disk on every start. getVideoData hides the empty-state layout again once
        // files exist.
        if (getVideoData().size()==0){
            id_layout_null.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each start; it reads mFileList at click time, so it always sees
        // the list from the latest reload.
        mStickyGridHeadersGridView.setOnItemClickListener(new AlbumOnItemClick());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException during attach if the host activity does not implement
        // FromGeneralListener, which delete relies on.
        mFromGeneralListener = (FromGeneralListener) activity;

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Rebuilds the list from the directory and installs a new adapter. On a missing or empty
     * directory it returns an empty list and leaves the header untouched.
     */
    private List<FileEntity> getVideoData() {
        // The list is replaced rather than cleared, which is why a new adapter is built below
        // instead of reusing the old one.
        mFileList = new ArrayList<FileEntity>();
        File file = new File(FileUtil.getVidDir());
        // listFiles returns null when the path is missing or not a directory, and the check below
        // treats that like an empty folder.
        File[] files = file.listFiles();
        if (files == null || files.length == 0){
            // An empty folder gets an empty grid too, so no deleted video stays on show.
            mAlbumAdapter = new AlbumAdapter(getContext(),mFileList);
            mStickyGridHeadersGridView.setAdapter(mAlbumAdapter);
            return mFileList;
        }
        for(int i=0; i<files.length; i++){
            FileEntity item = new FileEntity();
            String path = files[i].getPath();
            String name = files[i].getName();
            Date date=new Date(files[i].lastModified());
            // Formats in the default time zone, so a file's day, and with it its header, follows
            // the device's local clock.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String str = df.format(date);
            item.setDate(str);
            item.setDateSequence(str);
            item.setName(name);
            item.setFilepath(path);
            mFileList.add(item);
        }
        // Sorting has to come before numbering, because section numbers are handed out in list
        // order.
        Collections.sort(mFileList, new FileEntity());
        for (FileEntity mGridItem : mFileList) {
            String ym = mGridItem.getDate();
            // With an empty map and section at 1, three sorted files on days A, A and B get
            // sections 1, 1 and 2, and section ends at 3; on a later reload day A reuses 1 from
            // the map.
            if (!sectionMap.containsKey(ym)) {
                mGridItem.setSection(section);
                sectionMap.put(ym, section);
                section++;
            } else {
                mGridItem.setSection(sectionMap.get(ym));
            }
        }
        id_layout_null.setVisibility(View.GONE);
        id_header_layout.setVisibility(View.VISIBLE);
        mAlbumAdapter = new AlbumAdapter(getContext(),mFileList);
        mStickyGridHeadersGridView.setAdapter(mAlbumAdapter);
        return mFileList;
    }

    //全部状态为未选中
    private void initSelect(){
        for(int i=0;i<mFileList.size();i++){
            mFileList.get(i).setSelect(false);
        }
    }

    //显示编辑模式
    private void showEditMode(){
        if(editModel){
            id_bottom_menu_layout.setVisibility(View.VISIBLE);
            mAlbumAdapter.editModel(true);
            mAlbumAdapter.notifyDataSetChanged();
        }else{
            id_bottom_menu_layout.setVisibility(View.GONE);
            mAlbumAdapter.editModel(false);
            mAlbumAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(R.string.album_all_select);
        }
    }

    class AlbumOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // In view mode the whole list and the tapped position go to PlayerActivity; the
            // Serializable cast holds because getVideoData always builds an ArrayList.
            if(!editModel){
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putSerializable("data", (Serializable) mFileList);
                startActivity(PlayerActivity.class, bundle);
            }else{
                // Only the tapped row is redrawn, directly through its holder, so the icon and
                // dimming change at once; the flag on the entity is what checkAll, haveChoice and
                // delete read.
                AlbumAdapter.ViewHolder holder = (AlbumAdapter.ViewHolder) view.getTag();
                if(mFileList.get(position).isSelect()){
                    holder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_normal);
                    holder.mIcon.setColorFilter(null);
                    mFileList.get(position).setSelect(false);
                }else{
                    holder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_select);
                    holder.mIcon.setColorFilter(Color.parseColor("#77000000"));
                    mFileList.get(position).setSelect(true);
                }
                // Re-checking after every toggle keeps the label in step; selecting the last
                // unselected item flips it to the cancel text.
                if(checkAll()){
                    id_btn_all_select.setText(R.string.album_cancel_select);
                }else{
                    id_btn_all_select.setText(R.string.album_all_select);
                }
            }
        }
    }

    // An empty list never counts as all selected
    private boolean checkAll(){
        // For a list of one selected and one unselected item, flag becomes true on the first item,
        // then false with a break on the second.
        boolean flag = false;
        for(int i = 0 ;i<mFileList.size();i++){
            if(!mFileList.get(i).isSelect()){
                flag = false;
                break;
            }
            flag = true;
        }
        return flag;
    }

    //判断是否选中item
    private boolean haveChoice(){
        // Stops at the first selected item; an empty list yields false, so the delete button shows
        // a prompt instead of the dialog.
        boolean flag = false;
        for(int i=0;i<mFileList.size();i++){
            if(mFileList.get(i).isSelect()){
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void delete(){
        // Each selected path is deleted from disk, but the list itself is not edited here because
        // getVideoData below rebuilds it from what remains in the folder.
        for(int i=0;i<mFileList.size();i++){
            if(mFileList.get(i).isSelect()){
                String path = mFileList.get(i).getFilepath();
                LogUtil.d("path"+path);
                FileUtil.deleteFile(path);
            }
        }
        if(getVideoData().size()==0){
            id_layout_null.setVisibility(View.VISIBLE);
        }
        // showEditMode takes its false branch here, hiding the bottom menu and resetting the
        // select-all label.
        editModel = false;
        showEditMode();
        //通知外部更新数据
        mFromGeneralListener.fromGeneralMessage(true);
    }
    private void cancelAll(){
        for(int i=0;i<mFileList.size();i++){
            mFileList.get(i).setSelect(false);
        }
        mAlbumAdapter.notifyDataSetChanged();
        id_btn_all_select.setText(R.string.album_all_select);
    }
    private void selectAll(){
        for(int i=0;i<mFileList.size();i++){
            mFileList.get(i).setSelect(true);
        }
        mAlbumAdapter.notifyDataSetChanged();
        id_btn_all_select.setText(R.string.album_cancel_select);
    }
}
