/*
 * Shows the pictures in the app's picture folder as a grid grouped under per-day headers, with an
 * edit mode for selecting and deleting files. getData rereads the folder, sorts the files, numbers
 * the day sections and installs a fresh adapter each time, so resume, becoming visible and
 * deletion all reload from disk. Selection state lives in the FileEntity objects of mList, which
 * the adapter shares. The host activity, cast in onAttach, hears about mode and selection changes
 * through PicModeListener, while PicModeAction routes delete and select-all commands from
 * elsewhere back into this fragment.
 */
package cn.allezo.dvrlinker.ui.pic;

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

public class PicFragment extends BaseFragment implements PicModeAction.PicModeListener {

    public static PicFragment getInstance() {
        return new PicFragment();
    }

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


    /**
     * The counter is static, so it keeps counting across instances and reloads. A day already in
     * sectionMap reuses its stored number instead of taking a new one.
     */
    private static int section = 1;

    /**
     * Maps a "yyyy-MM-dd" day string to its header section number. It is never cleared, so a day
     * keeps its number across getData calls on this instance.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();

    private AlbumAdapter mAdapter;
    private List<FileEntity> mList;
    /**
     * True while the grid is in select-and-delete mode, in which item taps toggle selection
     * instead of opening the viewer.
     */
    private boolean editModel;

    /**
     * The host activity, set in onAttach. It receives picMode when edit mode turns on or off and
     * picSelect after the selection changes.
     */
    private PicModeListener mPicModeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pic;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(getString(R.string.album_pic_title));
        // Registers this fragment as the target of PicModeAction commands. A later registration
        // replaces it.
        PicModeAction.setPicModeListener(this);
    }

    @Override
    protected void lazyFetchData() {

    }

    @OnClick({R.id.id_btn_all_select, R.id.id_tv_select, R.id.id_btn_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select:
                // Edit mode toggles only when there are pictures. Entering or leaving it clears
                // every selection before the grid is redrawn.
                if (mList.size() != 0) {
                    editModel = !editModel;
                    mPicModeListener.picMode(editModel);
                    initSelect();
                    showEditMode();
                }
                break;
            // Files are deleted only after the user confirms the dialog. Cancel leaves both files
            // and selections untouched.
            case R.id.id_btn_delect:
                ShowMessageDialog(getContext(), getString(R.string.mine_prompt), getString(R.string.album_delete_file),
                        getString(R.string.ok), getString(R.string.cancel), new BaseActivity.MessageCallBack() {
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
                // Acts as a toggle: when every item is selected it clears them all, otherwise it
                // selects them all. With an empty list checkAll is false, so selectAll runs over
                // nothing.
                if (checkAll())
                    cancelAll();
                else
                    selectAll();
                break;
        }
    }

    /**
     * Syncs the adapter and the select label with editModel, and leaving edit mode also resets the
     * all-select button text. The grid is redrawn in both branches so tiles show or hide their
     * selection marks.
     */
    private void showEditMode() {
        if (editModel) {
            mPicModeListener.picMode(true);
            mAdapter.editModel(true);
            id_tv_select.setText(getString(R.string.mine_cancel));
            mAdapter.notifyDataSetChanged();
        } else {
            mPicModeListener.picMode(false);
            id_tv_select.setText(getString(R.string.mine_select));
            mAdapter.editModel(false);
            mAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(getString(R.string.album_all_select));
        }
    }


    /**
     * Removes each selected file from disk, then getData rereads the folder. That replaces mList
     * and the adapter, so deleted pictures disappear and old selection flags are dropped. If
     * nothing is left the empty layout shows, and edit mode is then switched off.
     */
    private void delete() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                String path = mList.get(i).getFilepath();
                LogUtil.d("path" + path);
                FileUtil.deleteFile(path);
            }
        }
        if (getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }
        editModel = false;
        showEditMode();
    }

    /**
     * Returns true only if the list is non-empty and every item is selected. The first unselected
     * item ends the scan with false: for selected, selected, unselected the result is false.
     */
    private boolean checkAll() {
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect()) {
                flag = false;
                break;
            } else
                flag = true;
        }
        return flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is set in onStart, after the views have been bound.
        mStickyGridHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!editModel) {
                    // Outside edit mode a tap opens the full-size viewer with the tapped position
                    // and the whole current list. The Serializable cast holds because getData
                    // builds mList as an ArrayList.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("data", (Serializable) mList);
                    startActivity(ViewBigImageActivity.class, bundle);
                } else {
                    // In edit mode the tapped tile is updated directly through its ViewHolder tag,
                    // without redrawing the grid. The select icon flips, and a semi-transparent
                    // black filter darkens a selected picture.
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
                    // picSelect gets false once every item is selected and true otherwise.
                    if (checkAll()) {
                        mPicModeListener.picSelect(false);
                    } else {
                        mPicModeListener.picSelect(true);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible reloads from disk, and an empty folder shows the empty layout. Leaving
        // the page while in edit mode exits edit mode and clears selections, so the page returns
        // in browse mode.
        if (isVisibleToUser && getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }

        if (!isVisibleToUser && editModel) {
            editModel = !editModel;
            initSelect();
            showEditMode();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PicFragment.PicModeListener, or this cast throws
        // ClassCastException.
        mPicModeListener = (PicModeListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that files added or removed in the meantime are shown.
        if (getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This replaces mList and installs a new adapter. When files exist it also hides the empty
     * layout. An empty or unreadable folder leaves mList empty.
     */
    private List<FileEntity> getData() {

        mList = new ArrayList<>();
        File file = new File(FileUtil.PicFilePath());
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
        } else {
            for (int i = 0; i < files.length; i++) {
                FileEntity picItem = new FileEntity();
                String path = files[i].getPath();
                String name = files[i].getName();
                Date date = new Date(files[i].lastModified());
                // Formatting the modification time to day precision puts all files from one
                // calendar day under the same header.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = df.format(date);

                picItem.setDate(dateStr);
                picItem.setDateSequence(dateStr);
                picItem.setName(name);
                picItem.setFilepath(path);
                mList.add(picItem);
            }
            // Files are sorted with FileEntity's own comparator before sections are assigned, so
            // section numbers follow the sorted order.
            Collections.sort(mList, new FileEntity());

            // A new day takes the current counter value and advances the counter, while a known
            // day reuses its number. With the counter at 1, days A, A, B get sections 1, 1, 2.
            for (FileEntity mPicItem : mList) {
                String ym = mPicItem.getDate();
                if (!sectionMap.containsKey(ym)) {
                    mPicItem.setSection(section);
                    sectionMap.put(ym, section);
                    section++;
                } else {
                    mPicItem.setSection(sectionMap.get(ym));
                }
            }

            mLayoutNull.setVisibility(View.GONE);
            id_header_layout.setVisibility(View.VISIBLE);
        }
        // An empty folder gets an empty grid too, so no deleted picture stays on show.
        mAdapter = new AlbumAdapter(getContext(), mList);
        mStickyGridHeadersGridView.setAdapter(mAdapter);
        return mList;
    }

    private void initSelect() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
    }

    private void cancelAll() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
        // After clearing, picSelect(true) reports that not every item is selected.
        mPicModeListener.picSelect(true);
    }

    /**
     * True as soon as one item is selected. An empty list gives false.
     */
    private boolean haveChoice() {
        boolean result = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                result = true;
                break;
            }
        }
        return result;
    }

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

    private void selectAll() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
        mPicModeListener.picSelect(false);

    }

    @Override
    public void delPic() {
        if (!haveChoice()) {
            showToast(getContext().getString(R.string.album_select_file));
        } else {
            ShowMessageDialog(getContext(), getString(R.string.mine_prompt), getString(R.string.album_delete_file),
                    getString(R.string.ok), getString(R.string.cancel), new BaseActivity.MessageCallBack() {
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
    public void selectPic(boolean select) {
        if (checkAll()) {
            cancelAll();
        } else {
            selectAll();
        }

    }


    /**
     * Callbacks to the host activity. picMode reports edit mode on or off. picSelect reports true
     * while select-all would still select something and false once everything is selected.
     */
    public interface PicModeListener {
        void picMode(boolean mode);

        void picSelect(boolean model);
    }
}
