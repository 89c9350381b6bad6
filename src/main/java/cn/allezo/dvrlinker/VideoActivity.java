/*
 * Lists the video files of one folder in a sticky-header grid grouped by day, opens a tapped video
 * in the player, and in an edit mode lets the user select, select all and delete files. onStart
 * rescans the folder through getData, which rebuilds mList and a new AlbumAdapter, and installs
 * the grid's tap handler. The edit-mode flag and each entry's select flag are shared by the tap
 * handler, the button handler and the adapter.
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
import cn.allezo.dvrlinker.ui.video.PlayerActivity;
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

public class VideoActivity extends BaseActivity {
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
     * True while the grid is in selection mode; taps then toggle selection instead of opening the
     * player.
     */
    private boolean editModel = false;
    /**
     * Entries for the current folder contents, replaced by a new list on each getData call and
     * handed to the adapter.
     */
    private List<FileEntity> mList;
    private AlbumAdapter mAdapter;
    /**
     * Maps a day string to its header section number; it keeps its entries across rescans, so a
     * day keeps the number it first got.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Next section number to hand out; being static, it keeps counting across rescans and across
     * activity instances rather than restarting at 1.
     */
    private static int section = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {

        id_tv_title.setText(R.string.fragment_video);
    }

    @OnClick({R.id.id_btn_all_select, R.id.id_btn_delect, R.id.id_img_back, R.id.id_tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //全选
            case R.id.id_btn_all_select:
                // Acts as a toggle: if every entry is already selected it clears them all,
                // otherwise it selects them all.
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }
                break;
            case R.id.id_btn_delect:
                // Deletion needs at least one selected entry and the user's confirmation; choosing
                // cancel leaves everything as it was.
                if (haveChoice()) {
                    ShowMessageDialog(VideoActivity.this, getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok), getString(R.string.cancel), new MessageCallBack() {
                        @Override
                        public void onMessageCallBackOK() {
                            delete();
                        }

                        @Override
                        public void onMessageCallBackNO() {

                        }
                    });
                } else {
                    showToast(getString(R.string.album_select_file));
                }

                break;

            case R.id.id_tv_select:
                // Edit mode can only be toggled when the folder has files; each toggle clears
                // earlier selections before the UI is redrawn.
                if (mList.size() != 0) {
                    editModel = !editModel;
                    initSelect();
                    showEditMode();
                }
                break;

            case R.id.id_img_back:
                finish();
                break;
            default:
                break;

        }

    }

    private void showEditMode() {
        // Entering shows the bottom menu and makes the title button read cancel; leaving also
        // resets the all-select label. Both branches refresh the adapter so item views redraw in
        // the new mode.
        if (editModel) {
            id_bottom_menu_layout.setVisibility(View.VISIBLE);
            mAdapter.editModel(true);
            id_tv_select.setText(R.string.cancel);
            mAdapter.notifyDataSetChanged();
        } else {
            id_bottom_menu_layout.setVisibility(View.GONE);
            id_tv_select.setText(R.string.mine_select);
            mAdapter.editModel(false);
            mAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(R.string.album_all_select);
        }
    }

    private void delete() {
        // Deletes the file of each selected entry from disk; the list itself is not edited here.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                String path = mList.get(i).getFilepath();
                LogUtil.d("path" + path);
                FileUtil.deleteFile(path);
            }
        }

        // getData rescans the folder, so the deleted files drop out and the fresh entries start
        // unselected; the empty view appears if nothing is left.
        if (getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }
        editModel = false;
        showEditMode();
    }

    private boolean checkAll() {
        // Returns true only when the list is non-empty and every entry is selected; with three
        // entries and the second unselected, the loop stops there and returns false.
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
        // Rescanning on every start picks up files that changed while another screen was in front.
        if (getData().size() == 0) {
            mLayoutNull.setVisibility(View.VISIBLE);
        }
        mStickyGridHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode the tap opens the player with the tapped position and the
                // whole entry list; the cast works because mList is an ArrayList.
                if (!editModel) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("data", (Serializable) mList);
                    startActivity(PlayerActivity.class, bundle);

                } else {
                    // In edit mode the tapped row is updated directly through its view holder and
                    // the entry's flag is flipped, with no full adapter refresh.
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
                }
            }
        });
    }

    /**
     * Rebuilds mList from the directory's files. It stays empty when the directory is missing or
     * empty. The adapter is always replaced; the header is shown only when a file exists.
     */
    private List<FileEntity> getData() {
        mList = new ArrayList<>();
        File file = new File(FileUtil.VideoFilePath());
        File[] files = file.listFiles();
        if (files != null) {
            if (files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    FileEntity item = new FileEntity();
                    String path = files[i].getPath();
                    String name = files[i].getName();
                    Date date = new Date(files[i].lastModified());
                    // Date and time are formatted with a comma between them, so splitting on the
                    // comma gives the day in parts[0] and the clock time in parts[1]; the joined
                    // string is kept as the date sequence.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");//设置日期格式
                    String dateTime = df.format(date);
                    String[] parts = dateTime.split(",");
                    item.setFileTime(parts[1]);
                    item.setDate(parts[0]);
                    item.setDateSequence(dateTime);
                    item.setName(name);
                    item.setFilepath(path);
                    mList.add(item);
                }
                // FileEntity also serves as the comparator; the order it gives decides which day
                // is met first and so gets the lower new section number.
                Collections.sort(mList, new FileEntity());

                for (FileEntity mGridItem : mList) {
                    String ym = mGridItem.getDate();
                    // A day seen for the first time takes the current section number and the
                    // counter moves on; for sorted days A, A, B on a first build starting from 1,
                    // sections come out 1, 1, 2, and a later rescan keeps A at 1.
                    if (!sectionMap.containsKey(ym)) {
                        mGridItem.setSection(section);
                        sectionMap.put(ym, section);
                        section++;
                    } else {
                        mGridItem.setSection(sectionMap.get(ym));
                    }
                }
                mLayoutNull.setVisibility(View.GONE);
                id_header_layout.setVisibility(View.VISIBLE);
            }
        }
        // An empty folder gets an empty grid too, so no deleted video stays on show.
        mAdapter = new AlbumAdapter(this, mList);
        mStickyGridHeadersGridView.setAdapter(mAdapter);
        return mList;
    }

    /**
     * Clears every flag without refreshing the adapter; the caller redraws afterwards through
     * showEditMode.
     */
    private void initSelect() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
    }

    /**
     * Same clearing as initSelect, but redraws the grid at once, since edit mode stays on here.
     */
    private void cancelAll() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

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
            } else
                mList.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks every entry selected and redraws; the next all-select click then sees checkAll true
     * and clears them.
     */
    private void selectAll() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
    }
}
