/*
 * Shows the files of the lock directory as a grid grouped under per-day headers, and lets the user
 * select and delete them. onStart calls getVideoData, which lists the directory, rebuilds
 * mFileList and installs a new AlbumAdapter. Every later step reads or flips selection flags in
 * that shared list. Edit mode is switched through ActivityMode, the bottom buttons select all or
 * delete, and after a deletion the list is reloaded from disk and the host activity is told
 * through FromUrgListener. Outside edit mode a tap opens PlayerActivity.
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

public class UrgencyFragment extends BaseFragment implements FragmentAction.UrgencyCallback{

    @Bind(R.id.id_layout_null)
    LinearLayout id_layout_null;
    @Bind(R.id.id_header_layout)
    LinearLayout id_header_layout;
    @Bind(R.id.id_header_grid)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    @Bind(R.id.id_bottom_menu_layout)
    RelativeLayout id_bottom_menu_layout;
    @Bind(R.id.id_btn_delect)
    Button id_btn_delect;
    @Bind(R.id.id_btn_all_select)
    Button id_btn_all_select;

    /**
     * section is static, so numbering continues across instances and reloads, while sectionMap
     * belongs to one instance, so a day this fragment has already seen keeps its number.
     */
    private static int section = 1;
    private Map<String,Integer> sectionMap = new HashMap<>();
    //是否是编辑模式
    private boolean editModel;

    private AlbumAdapter mAlbumAdapter;
    //定义AlbumFile2Activity对象
    private AlbumFile2Activity mActivity;

    //定义Fragment控制接口
    private FromUrgListener mUrgListener;

    //List列表融合对象方式
    private List<FileEntity> mFileList;

    public static UrgencyFragment getInstance(){
        return new UrgencyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_video;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        // Registers this fragment with FragmentAction as its UrgencyCallback, the interface whose
        // ActivityMode is implemented below.
        FragmentAction.setUrgencyCallback(this);
    }

    @Override
    public void ActivityMode(boolean editModel) {
        // With no locked files the mode stays unchanged. This guard relies on onStart having set
        // mFileList first.
        if (mFileList.size() != 0) {
            this.editModel = editModel;
            initSelect();
            showEditMode();
        }
    }

    @OnClick({R.id.id_btn_all_select, R.id.id_btn_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_all_select:
                // The button toggles: if every item is already selected it clears them all,
                // otherwise it selects them all. With an empty list checkAll is false, so
                // selectAll runs and only the label changes.
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }
                break;
            case R.id.id_btn_delect:
                // Asks for confirmation only when at least one item is selected. Cancelling the
                // dialog leaves the selection as it was.
                if (haveChoice()) {
                    ShowMessageDialog(getContext(), this.getString(R.string.mine_prompt), this.getString(R.string.album_delete_file), this.getString(R.string.ok), this.getString(R.string.cancel), new BaseActivity.MessageCallBack() {
                        @Override
                        public void onMessageCallBackOK() {
                            delete();
                        }

                        @Override
                        public void onMessageCallBackNO() {

                        }
                    });
                }
                else
                    showToast(getContext().getString(R.string.album_select_file));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断是否显示
        if (getVideoData().size() == 0) {
            id_layout_null.setVisibility(View.VISIBLE);
        }
        mStickyGridHeadersGridView.setOnItemClickListener(new AlbumOnItemClick());
    }

    /**
     * 在Fragment与activity相关联后,获取接口对象mUrgListener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FromUrgListener, or this cast throws ClassCastException
        // on attach.
        mUrgListener = (FromUrgListener) activity;
    }


    public interface FromUrgListener{
        //向activity传递信息
        void fromUrgMessage(boolean isFlush);
    }

    /**
     * 锁定文件中获取数据
     * @return
     */
    private List<FileEntity> getVideoData(){
        // Rebuilds mFileList from disk on every call. If the lock directory is empty or cannot be
        // listed, the result is an empty list in a new adapter, and the header is left as it was.
        mFileList = new ArrayList<>();
        FileEntity entity;
        String path;
        String name;
        File file = new File(FileUtil.getLockDir());
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                entity = new FileEntity();
                path = files[i].getPath();
                name = files[i].getName();
                Date date = new Date(files[i].lastModified());
                // Each file's modification time is cut to a calendar day in the default time zone.
                // Date and dateSequence both hold that text, which is the grouping key below.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String dateText = df.format(date);
                entity.setDate(dateText);
                entity.setDateSequence(dateText);
                entity.setName(name);
                entity.setFilepath(path);
                mFileList.add(entity);
            }
            // FileEntity also serves as the Comparator, so its compare method decides the grid
            // order before section numbers are handed out.
            Collections.sort(mFileList, new FileEntity());
            // A new day takes the next section number and a repeated day reuses its number. With
            // days A, A, B and section at 1, the items get 1, 1, 2 and section ends at 3. A later
            // reload that adds day C gives C the number 3.
            for (FileEntity mGridItem : mFileList) {
                String ym = mGridItem.getDate();
                if (!sectionMap.containsKey(ym)) {
                    mGridItem.setSection(section);
                    sectionMap.put(ym, section);
                    section++;
                } else {
                    mGridItem.setSection(sectionMap.get(ym));
                }
            }
            //判断是否显示适配器
            id_layout_null.setVisibility(View.GONE);
            id_header_layout.setVisibility(View.VISIBLE);
        }
        // An empty folder gets an empty grid too, so no deleted file stays on show.
        mAlbumAdapter = new AlbumAdapter(getContext(), mFileList);
        mStickyGridHeadersGridView.setAdapter(mAlbumAdapter);
        return mFileList;
    }

    /**
     * 初始化列表选中的数据
     */
    private void initSelect() {
        for (int i = 0; i < mFileList.size(); i++) {
            mFileList.get(i).setSelect(false);
        }
    }

    /**
     * 是否显示编辑
     */
    private void showEditMode() {
        // The adapter is told the mode and redrawn. Leaving edit mode also resets the all-select
        // label, since selectAll may have changed it.
        if (editModel) {
            id_bottom_menu_layout.setVisibility(View.VISIBLE);
            mAlbumAdapter.editModel(true);
            mAlbumAdapter.notifyDataSetChanged();
        } else {
            id_bottom_menu_layout.setVisibility(View.GONE);
            mAlbumAdapter.editModel(false);
            mAlbumAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(R.string.album_all_select);
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        for (int i = 0; i < mFileList.size(); i++) {
            mFileList.get(i).setSelect(true);
        }
        mAlbumAdapter.notifyDataSetChanged();
        id_btn_all_select.setText(R.string.album_cancel_select);
    }

    /**
     * 全不选
     */
    private void cancelAll() {
        for (int i = 0; i < mFileList.size(); i++) {
            mFileList.get(i).setSelect(false);
        }
        mAlbumAdapter.notifyDataSetChanged();
        id_btn_all_select.setText(R.string.album_all_select);
    }

    /**
     * 删除选中项
     */
    private void delete() {
        // Only entries flagged by the user are passed to FileUtil.deleteFile. Any file still on
        // disk afterwards shows up again in the reload below.
        for (int i = 0; i < mFileList.size(); i++) {
            if (mFileList.get(i).isSelect()) {
                String path = mFileList.get(i).getFilepath();
                LogUtil.d("path" + path);
                FileUtil.deleteFile(path);
            }
        }

        // Reloading from disk replaces mFileList with what is actually left after deleting, and
        // mAlbumAdapter with a fresh one, so showEditMode below acts on the fresh adapter.
        if (getVideoData().size() == 0) {
            id_layout_null.setVisibility(View.VISIBLE);
        }

        editModel = false;
        showEditMode();
        // The host is notified with true after each confirmed deletion, once edit mode is already
        // off.
        mUrgListener.fromUrgMessage(true);
    }

    /**
     * 是否为全选状态
     *
     * @return
     */
    private boolean checkAll() {
        // Returns true only when the list is non-empty and every entry is selected, and the first
        // unselected entry ends the scan. For example, flags true, false, true return false at
        // index 1.
        boolean flag = false;
        for (int i = 0; i < mFileList.size(); i++) {
            if (!mFileList.get(i).isSelect()) {
                flag = false;
                break;
            } else
                flag = true;
        }
        return flag;
    }

    /**
     * 是否选中
     *
     * @return
     */
    private boolean haveChoice() {
        // True as soon as one entry is selected. An empty list gives false, so the delete button
        // then shows the select-a-file toast.
        boolean isChoiced = false;
        for (int i = 0; i < mFileList.size(); i++) {
            if (mFileList.get(i).isSelect()) {
                isChoiced = true;
                break;
            } else
                isChoiced = false;
        }
        return isChoiced;
    }

    class AlbumOnItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Outside edit mode the whole list and the tapped position go to PlayerActivity. The
            // cast holds because mFileList is always the ArrayList built in getVideoData.
            if (!editModel) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("data", (Serializable) mFileList);
                startActivity(PlayerActivity.class, bundle);
            } else {//编辑状态
                // In edit mode the tapped cell is updated in place through its ViewHolder rather
                // than by redrawing the grid. The tick icon and the thumbnail's colour filter
                // follow the new selection flag.
                AlbumAdapter.ViewHolder holder = (AlbumAdapter.ViewHolder) view.getTag();
                if (mFileList.get(position).isSelect()) {
                    holder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_normal);
                    holder.mIcon.setColorFilter(null);
                    mFileList.get(position).setSelect(false);
                } else {
                    holder.mSelectIcon.setBackgroundResource(R.drawable.ic_item_select);
                    holder.mIcon.setColorFilter(Color.parseColor("#77000000"));
                    mFileList.get(position).setSelect(true);
                }

                //判断状态
                if (checkAll()) {
                    id_btn_all_select.setText(R.string.album_cancel_select);
                } else {
                    id_btn_all_select.setText(R.string.album_all_select);
                }
            }
        }
    }
}
