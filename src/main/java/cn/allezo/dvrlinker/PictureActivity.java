/*
 * Lists the picture files in one local folder as a grid grouped under per-day headers, and lets
 * the user open a picture full screen or select pictures and delete them. getData rescans the
 * folder on each resume and after a delete, rebuilding the list, the day sections and the adapter.
 * A title-bar toggle enters an edit mode in which item taps flip each entry's select flag. The
 * bottom menu and the PicModeListener callbacks then select all, clear all or delete the flagged
 * files after a confirmation dialog. The helpers all work on mList, which onResume builds before
 * any tap can reach them.
 */
package cn.allezo.dvrlinker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.ui.adapter.AlbumAdapter;
import cn.allezo.dvrlinker.ui.bean.FileEntity;
import cn.allezo.dvrlinker.ui.pic.PicModeAction;
import cn.allezo.dvrlinker.ui.pic.ViewBigImageActivity;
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

public class PictureActivity extends BaseActivity implements PicModeAction.PicModeListener {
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
    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    /**
     * True while the grid is in selection mode; it decides whether an item tap toggles a selection
     * or opens the viewer.
     */
    private boolean editModel = false;
    private List<FileEntity> mList;
    private AlbumAdapter mAdapter;
    /**
     * Static, so the next header number keeps counting across instances of this activity, while
     * sectionMap starts empty for each one.
     */
    private static int section = 1;
    /**
     * Maps each day string to the section number it was first given, so files from the same day
     * share one header across rescans.
     */
    private Map<String, Integer> sectionMap = new HashMap<String, Integer>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(getString(R.string.album_pic_title));
        // Registers this activity to receive the delPic and selectPic callbacks.
        PicModeAction.setPicModeListener(this);
    }


    @OnClick({R.id.id_btn_all_select, R.id.id_btn_delect, R.id.id_img_back, R.id.id_tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select:
                // Edit mode can only be toggled while there are pictures. Both entering and
                // leaving clear every select flag, so no old selection carries over.
                if (mList.size() != 0) {
                    editModel = !editModel;
                    initSelect();
                    showEditMode();
                }
                break;
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_btn_delect:
                // Files are deleted only when the user confirms; cancel does nothing.
                ShowMessageDialog(PictureActivity.this, getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok), getString(R.string.cancel), new MessageCallBack() {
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
                // Works as a toggle: if every entry is already selected it clears them, otherwise
                // it selects all. With an empty list checkAll returns false, and selectAll has
                // nothing to change.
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

    private void showEditMode() {
        if (editModel) {
            id_bottom_menu_layout.setVisibility(View.VISIBLE);
            mAdapter.editModel(true);
            id_tv_select.setText(getString(R.string.mine_cancel));
            mAdapter.notifyDataSetChanged();
        } else {
            // Leaving edit mode also restores the all-select button label.
            id_bottom_menu_layout.setVisibility(View.GONE);
            id_tv_select.setText(getString(R.string.mine_select));
            mAdapter.editModel(false);
            mAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(getString(R.string.album_all_select));
        }
    }

    private void delete() {
        // Only the files of flagged entries are removed. mList itself is left alone here because
        // the rescan below rebuilds it.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                String path = mList.get(i).getFilepath();
                LogUtil.d("path" + path);
                FileUtil.deleteFile(path);
            }
        }
        // getData() replaces mList with a fresh scan, so the delete loop must finish first. If the
        // folder ends up empty, the grid empties and the empty view is shown.
        if (getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }
        editModel = false;
        showEditMode();
    }

    /**
     * Returns true only when every entry is selected, stopping at the first unselected one. For
     * selections true, true, false it returns false, and an empty list also gives false.
     */
    private boolean checkAll() {
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect()) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Set once per start; the grid keeps this listener when getData later swaps its adapter.
        mStickyGridHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editModel) {
                    // In edit mode the tapped cell is updated directly through its view holder,
                    // changing the select icon and the thumbnail tint, instead of refreshing the
                    // whole adapter.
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
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // Passes the whole list along with the tapped position, so the viewer gets
                    // every picture and knows which one was chosen.
                    bundle.putSerializable("data", (Serializable) mList);
                    startActivity(ViewBigImageActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume so that files added or removed while away are shown. The empty
        // view appears when the folder has no pictures.
        if (getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }
    }

    private List<FileEntity> getData() {
        mList = new ArrayList<>();
        File file = new File(FileUtil.PicFilePath());
        File[] files = file.listFiles();
        // listFiles() returns null when the folder is missing or unreadable. In that case mList
        // stays empty and the header is left as it was.
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                FileEntity picItem = new FileEntity();
                String path = files[i].getPath();
                String name = files[i].getName();
                Date date = new Date(files[i].lastModified());
                // Each file's last-modified time is formatted to a day string, which serves both
                // as its date and as its grouping key below.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String d = df.format(date);
                picItem.setDate(d);
                picItem.setDateSequence(d);
                picItem.setName(name);
                picItem.setFilepath(path);
                mList.add(picItem);
            }
            // The sort uses FileEntity's own comparison, and the section walk below follows that
            // order.
            Collections.sort(mList, new FileEntity());

            for (FileEntity mPicItem : mList) {
                String ym = mPicItem.getDate();
                // The first file seen for a day takes the current section value and advances it;
                // later files of that day reuse it. If the sorted days are A, A, B and section is
                // 1, both A files get 1, B gets 2, and section is left at 3.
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
        mAdapter = new AlbumAdapter(PictureActivity.this, mList);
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
    }

    /**
     * True as soon as one entry is selected; false for an empty list.
     */
    private boolean haveChoice() {
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                flag = true;
                break;
            }
        }
        return flag;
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
    }

    @Override
    public void delPic() {
        // With nothing selected only a toast is shown; otherwise the same delete confirmation as
        // the bottom button appears.
        if (!haveChoice()) {
            showToast(getString(R.string.album_select_file));
        } else {
            ShowMessageDialog(PictureActivity.this, getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok), getString(R.string.cancel), new MessageCallBack() {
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
    public void selectPic(boolean isSelectAll) {
        if (checkAll()) {
            cancelAll();
        } else {
            selectAll();
        }
    }
}
