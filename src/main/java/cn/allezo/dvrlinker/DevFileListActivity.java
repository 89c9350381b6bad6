/*
 * Shows the video files held on a remote device in two tabbed grids, one filled by AVAPIs
 * FILE_LIST requests and one by GSENSOR_VIDEO_FILE requests, and lets the user open a file for
 * playback or download a selection over HTTP. Worker threads call RequestData, which turns the
 * ';'-separated reply into FileBean items, and then hand the list to a BaseFileListAdapter on the
 * UI thread. Edit mode, the selection flags and the download bar act on the list of the tab shown
 * when they run. A download batch runs DownNetFile file by file on a worker thread and reports
 * through MyHandler messages 0 to 4. CloseDeviceServiceThread is started for the batch and is
 * stopped when the last file completes, on cancel and in onPause.
 */
package cn.allezo.dvrlinker;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.adapter.BaseFileListAdapter;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseTabActivity;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.bean.FileBean;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.utils.DialogStyle;
import cn.allezo.dvrlinker.utils.ThreadSleepUtils;
import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;
import cn.allezo.dvrlinker.view.load.PullToRefreshView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * Both pull callbacks serve both PullToRefreshView instances; which list a callback acts on is
 * chosen from the current tab, not from the view argument.
 */
public class DevFileListActivity extends BaseTabActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Filled by DevFileListActivity$$ViewBinder.bind and set back to null by its unbind; these
     * fields must stay non-private for that class to write them.
     */
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;
    @Bind(R.id.loop_grid)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    @Bind(R.id.gsensor_grid)
    StickyGridHeadersGridView mEventStickyGridHeadersGridView;
    @Bind(R.id.loop_pull_refresh)
    PullToRefreshView mLoopPullToRefreshView;
    @Bind(R.id.gsensor_pull_refresh)
    PullToRefreshView mGsensorPullToRefreshView;
    @Bind(R.id.rl_dev_video_download)
    RelativeLayout rl_dev_video_download;
    @Bind(R.id.rl_camera_file_not_data)
    RelativeLayout rl_camera_file_not_data;
    @Bind(R.id.id_btn_download)
    Button id_btn_download;
    @Bind(R.id.id_btn_all_select)
    Button id_btn_all_select;
    /**
     * Non-null only while a command thread is running; startCloseServiceThread and
     * stopCloseServiceThread use it to keep at most one.
     */
    private CloseDeviceServiceThread mCloseDeviceServiceThread;
    private TabHost tabHost;
    /**
     * Each adapter stays null until a fetch for its tab returns at least one item; showEditMode,
     * cancelAll and selectAll call them, so those paths depend on the tab's list having items.
     */
    private BaseFileListAdapter mFileListAdapter, mEventFileListAdapter;
    /**
     * Running counters read from the non-file segments of a list reply: mCurrentNum adds up the
     * middle number of each such segment and mTotalNum keeps the last number seen.
     */
    private int mCurrentNum, mTotalNum;
    private String mPath;
    private dvrConfig mConfig;
    private boolean isEditorMode;//是否显示选择的模式
    private boolean isSelect;//是否选中
    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Set once a file's streams are open and cleared when it ends, fails or is cancelled; the read
     * loop in DownNetFile checks it after every chunk, so clearing it from the UI thread stops the
     * transfer.
     */
    private boolean isDownLoading; // 是否正在下载
    /**
     * Ends the whole batch in download() after the current file; it goes back to false only when a
     * new batch starts.
     */
    private boolean isCancelDown; // 是否取消下载
    /**
     * FileLength is the server's content length for the file in progress and DownFileLength the
     * bytes written so far; both feed the percentage in MyHandler and are zeroed there when a file
     * finishes, stops or fails.
     */
    private int FileLength, DownFileLength, SelectIndex;
    /**
     * Page numbers sent with each list request; they start at 1 and onFooterRefresh raises them
     * before asking for the next page.
     */
    private int mPage = 1, mEventPage = 1;
    /**
     * Static, so the counter keeps rising across activity instances while sectionMap starts empty
     * in each; a new instance hands out numbers after those used by earlier ones.
     */
    private static int section = 1;
    private boolean mNoFiles;
    private ArrayList<FileBean> mFileBeans = new ArrayList<>();
    private ArrayList<FileBean> mEventFileBean = new ArrayList<>();
    /**
     * Maps a "yyyy-MM-dd" date string to the header section number given to every item of that
     * date.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Created while the activity is built on the UI thread, so its messages are handled there even
     * though DownNetFile posts them from the download worker.
     */
    private MyHandler mHandler = new MyHandler(this);
    private TextView tv_progress_num, id_tv_total, id_tv_fnum;
    /**
     * downUrl is the local path of the file being written, kept so the catch block in DownNetFile
     * can delete a partial file.
     */
    private String pathtype = "", downUrl = "";
    /**
     * Last read() result; after the loop, -1 means the stream ended and any other value means the
     * loop was stopped by a cleared isDownLoading.
     */
    private int numread;
    private DialogStyle mDialogStyle = null;
    /**
     * mTotalDownNum is the number of files in the batch and mCurrentDownNum the 1-based number of
     * the file in progress; the dialog shows them as "current/total", and cancel paths reset them
     * to 1 and 0.
     */
    private int mTotalDownNum, mCurrentDownNum = 1;
    private LinearLayout ll_cancel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_file_list;
    }

    /**
     * Sets up the tabs and listeners, then starts the fetch of the loop list; the event list is
     * fetched only when its tab is shown.
     */
    @Override
    protected void initView() {
        id_tv_title.setText(getString(R.string.back_play_title));
        id_tv_select.setText(getString(R.string.mine_select));
        mLoopPullToRefreshView.setOnHeaderRefreshListener(this);
        mLoopPullToRefreshView.setOnFooterRefreshListener(this);
        mGsensorPullToRefreshView.setOnHeaderRefreshListener(this);
        mGsensorPullToRefreshView.setOnFooterRefreshListener(this);
        mConfig = new dvrConfig(this);
        tabHost = getTabHost();
        // Tab 0 holds the loop grid's pull view and tab 1 the gsensor grid's; every
        // getCurrentTab() check in this class relies on this index order.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(getResources().getString(R.string.camera_normal_video)).setContent(R.id.loop_pull_refresh));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(getResources().getString(R.string.camera_emergency_video)).setContent(R.id.gsensor_pull_refresh));
        // 设置默认选中项
        tabHost.setCurrentTab(0);
        // The change listener is attached only below, so the initial tab colours must be applied
        // here by hand.
        updateTabStyle(tabHost);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                updateTabStyle(tabHost);
                // getCurrentTab already returns the new tab, so leaving edit mode clears the
                // selection flags of the list being shown, not of the one just left.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        // 正常录像
                        if (isEditorMode) {
                            isEditorMode = false;
                            isSelect = false;
                            initSelect();
                            showEditMode();
                        }
                        break;
                    // The event list is requested the first time tab 1 is shown, and again on
                    // every later visit while it is still empty.
                    case 1:
                        // 紧急录像
                        if (mEventFileBean.size() == 0)
                            new getEventFileListThread().start();
                        if (isEditorMode) {
                            isEditorMode = false;
                            isSelect = false;
                            initSelect();
                            showEditMode();
                        }
                        break;
                }
            }
        });

        mStickyGridHeadersGridView.setOnItemClickListener(new VideoOnItemOnClick());
        mEventStickyGridHeadersGridView.setOnItemClickListener(new VideoEventOnItemOnClick());
        // Constructing the thread shows the progress dialog on the UI thread before the request
        // starts.
        new getFileListThread().start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears files left in the download folder by an interrupted run; cleanDownLoadFile does
        // nothing while a transfer is flagged as running.
        cleanDownLoadFile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the command thread, then clears isDownLoading so DownNetFile leaves its read loop
        // after the current chunk, and sets isCancelDown so download() starts no further file.
        stopCloseServiceThread();
        if (isDownLoading) {
            isCancelDown = true;
            isDownLoading = false;
            showToast(getString(R.string.play_stop_download));

        }
        if (mDialogStyle != null) {
            mDialogStyle.dismiss();
            mDialogStyle = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restyles every tab on each change: white background, 15sp titles, black text for the current
     * tab and gray for the others.
     */
    private void updateTabStyle(TabHost mTabHost) {
        TabWidget tabWidget = mTabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            // 获得每个Tab的view对象
            LinearLayout tabView = (LinearLayout) mTabHost.getTabWidget().getChildAt(i);
            tabView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // 获得Tab下的标题对象
            TextView text = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
            text.setTextSize(15);
            tabWidget.setStripEnabled(false);
            // 获得标题的位局对象
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            if (mTabHost.getCurrentTab() == i) {
                // 设置选中状态的颜色
                text.setTextColor(Color.rgb(0, 0, 0));
            } else {
                // 设置未选中状态的颜色
                text.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Single handler for the four views wired in the binder; it dispatches on the view id.
     */
    @OnClick({R.id.id_tv_select, R.id.id_btn_download, R.id.id_btn_all_select, R.id.id_img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select:
                int tabNum = tabHost.getCurrentTab();
                // Edit mode can only be toggled when the shown tab's list has items, which also
                // means its adapter exists when showEditMode uses it.
                if (tabNum == 0) {
                    if (mFileBeans == null || mFileBeans.size() == 0)
                        return;
                    isEditorMode = !isEditorMode;
                    initSelect();
                    showEditMode();
                } else {
                    if (mEventFileBean == null || mEventFileBean.size() == 0)
                        return;
                    isEditorMode = !isEditorMode;
                    initSelect();
                    showEditMode();
                }
                break;
            case R.id.id_img_back:
                startThenKill(LiveActivity.class);
                break;
            case R.id.id_btn_download:
                // haveChoice is true only when some selected item is not yet stored locally, so a
                // selection made only of downloaded files gets the toast instead.
                if (haveChoice()) {
                    if (tabHost.getCurrentTab() == 0) {
                        pathtype = mFileBeans.get(SelectIndex).getVpath();
                    } else {
                        pathtype = mEventFileBean.get(SelectIndex).getVpath();
                    }

                    ShowMessageDialog(this, getString(R.string.play_file_download), getString(R.string.play_is_download_file),
                            getString(R.string.ok), getString(R.string.cancel), new BaseActivity.MessageCallBack() {
                                @Override
                                public void onMessageCallBackOK() {
                                    // Counters are reset before the worker starts; download() then
                                    // sets mTotalDownNum from the selection and creates the
                                    // progress dialog.
                                    mCurrentDownNum = 1;
                                    mTotalDownNum = 0;
                                    // The command thread starts before the transfer; MyHandler
                                    // stops it when the last file completes, and the cancel paths
                                    // and onPause also stop it.
                                    startCloseServiceThread();
                                    new Thread() {
                                        public void run() {
                                            super.run();
                                            // Reset on the worker just before the batch, so a
                                            // cancel from an earlier batch does not end this one.
                                            isCancelDown = false;
                                            download();
                                        }

                                    }.start();

                                }

                                @Override
                                public void onMessageCallBackNO() {
                                }
                            });


                } else {
                    showToast(getString(R.string.album_select_file));
                }
                break;
            case R.id.id_btn_all_select:
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }
                break;
        }
    }

    /**
     * Looks in the local folder for the current tab (FileUtil.getVidDir for tab 0, getLockDir
     * otherwise) and returns true when the device path contains the name of any file there, e.g.
     * "a/b/x.mp4" matches a local "x.mp4"; an empty folder gives false.
     */
    private boolean checkFileExists(String filename) {
        boolean flag = false;
        File dir = null;
        if (tabHost.getCurrentTab() == 0)
            dir = new File(FileUtil.getVidDir());
        else
            dir = new File(FileUtil.getLockDir());
        File[] files = dir.listFiles();
        if (files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                if (filename.contains(files[i].getName())) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Same name match as above, but marks each matching item as existing in place; items that do
     * not match keep their flag, so this never clears one.
     */
    public void checkFileExists(ArrayList<FileBean> mFileBeans) {
        File dir = null;
        if (tabHost.getCurrentTab() == 0)
            dir = new File(FileUtil.getVidDir());
        else
            dir = new File(FileUtil.getLockDir());
        File[] files = dir.listFiles();
        if (files.length != 0) {
            if (mFileBeans != null && mFileBeans.size() != 0) {
                for (int i = 0; i < mFileBeans.size(); i++) {
                    for (int j = 0; j < files.length; j++) {
                        if (mFileBeans.get(i).getName().contains(files[j].getName())) {
                            mFileBeans.get(i).setExist(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of the list for type 0 (loop files, page mPage) or any other type (event
     * files, page mEventPage) and builds FileBean items from it. It sleeps 200 ms per attempt, so
     * it is run off the UI thread. It returns an empty list when no reply holds an mp4 entry.
     */
    private ArrayList<FileBean> RequestData(int type) {
        ArrayList<FileBean> list = new ArrayList<FileBean>();
        String recvRet = "";
        FileBean mGridItem;
        // Up to four attempts; the loop stops early on a reply with a file entry, or on one with
        // ':' but no file, which marks the page as having no files. An empty reply, or one with
        // neither, is sent again.
        for (int request = 0; request <= 3; request++) {
            if (type == 0) {//正常录像
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.FILE_LIST, mPage + "", 0);
                ThreadSleepUtils.sleep(200);
                recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.FILE_LIST);
            } else {//紧急录像
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.GSENSOR_VIDEO_FILE, mEventPage + "", 0);
                ThreadSleepUtils.sleep(200);
                recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.GSENSOR_VIDEO_FILE);
            }
            LogUtil.d("recvRet=" + recvRet);
            if (!TextUtils.isEmpty(recvRet) && recvRet.contains("mp4")) {
                break;
            } else if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":")) {//没有文件
                int temp = Integer.parseInt(recvRet.substring(recvRet.indexOf(":") + 1, recvRet.lastIndexOf(":")));
                mNoFiles = true;
                break;
            }
        }

        if (!TextUtils.isEmpty(recvRet) && recvRet.contains("mp4")) {
            // Entries containing "mp4" are file paths; other entries with ':' are counters
            // "a:b:c", where b is added to mCurrentNum and c becomes mTotalNum, e.g. "a:5:40" adds
            // 5 and sets 40.
            String[] s = recvRet.split(";");
            for (int j = 0; j < s.length; j++) {
                if (!s[j].contains("mp4")) {
                    if (s[j].contains(":")) {
                        int temp = Integer.parseInt(s[j].substring(s[j].indexOf(":") + 1, s[j].lastIndexOf(":")));
                        mCurrentNum += temp;
                        mTotalNum = Integer.parseInt(s[j].substring(s[j].lastIndexOf(":") + 1, s[j].length()));
                    }
                } else {
                    String path = s[j];
                    // The file name must hold a 14-digit stamp between its first and last '_',
                    // read as year, month, day, hour, minute and second; a name without two
                    // underscores, or with a shorter stamp, makes substring throw.
                    String filename = path.substring(path.lastIndexOf('/') + 1, path.length());
                    String date = filename.substring(filename.indexOf("_") + 1, filename.lastIndexOf("_"));
                    String year = date.substring(0, 4);
                    String month = date.substring(4, 6);
                    String day = date.substring(6, 8);
                    String hour = date.substring(8, 10);
                    String minutes = date.substring(10, 12);
                    String second = date.substring(12, 14);

                    // Length in milliseconds worked out from the start and end stamps in the name;
                    // see getVideoTotalTime.
                    int dvrDuration = getVideoTotalTime(path);
                    String icon_url = null;
                    String vpath = null;
                    if (type == 0) {
                        // Thumbnail and video are fetched over HTTP from the device's configured
                        // IP at the fixed port, using the device path with its extension swapped
                        // for .jpg and .mp4.
                        icon_url = "http://" + mConfig.getDvrIP() + ":9000/" + path.substring(0, path.lastIndexOf(".")) + ".jpg";
                        vpath = "http://" + mConfig.getDvrIP() + ":9000/" + path.substring(0, path.lastIndexOf(".")) + ".mp4";
                        LogUtil.e("vpath=" + vpath);
                    } else {
                        icon_url = "http://" + mConfig.getDvrIP() + ":9000/" + path.substring(0, path.lastIndexOf(".")) + ".jpg";
                        vpath = "http://" + mConfig.getDvrIP() + ":9000/" + path.substring(0, path.lastIndexOf(".")) + ".mp4";
                    }
                    mGridItem = new FileBean();
                    // 判断该文件是否存在,主要显示在界面列表上,通知用户该文件存在,避免重复下载
                    if (checkFileExists(path))
                        mGridItem.setExist(true);
                    else
                        mGridItem.setExist(false);
                    // name keeps the device path, which the playback request and the local match
                    // use; videourl and vpath hold the HTTP URL used for downloads.
                    mGridItem.setName(path);
                    mGridItem.setIconurl(icon_url);
                    mGridItem.setVideourl(vpath);
                    mGridItem.setVpath(vpath);
                    mGridItem.setDate(year + "-" + month + "-" + day);
                    mGridItem.setTime(hour + ":" + minutes + ":" + second);
                    mGridItem.setDuration(getVideoTime(dvrDuration));
                    list.add(mGridItem);
                }
            }
            // Gives each item the section number of its date; the first item with an unseen date
            // takes the next static section value. E.g. with section at 1 and an empty map, dates
            // A, A, B get 1, 1, 2 and section ends at 3.
            ListIterator<FileBean> it = list.listIterator();
            while (it.hasNext()) {
                mGridItem = it.next();
                String ym = mGridItem.getDate();
                if (sectionMap.containsKey(ym)) {
                    mGridItem.setSection(sectionMap.get(ym));
                } else {
                    mGridItem.setSection(section);
                    sectionMap.put(ym, section);
                    section = section + 1;
                }
            }
        }
        return list;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page number is advanced before the request, which runs off the UI thread, and the new
        // items are appended to the list the adapter already holds. A tab whose first page was
        // empty gets its adapter here.
        if (tabHost.getCurrentTab() == 0) {
            mPage = mPage + 1;
            new Thread() {
                @Override
                public void run() {
                    final ArrayList<FileBean> fileBeen = RequestData(0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFileBeans.addAll(fileBeen);
                            if (mFileListAdapter == null) {
                                mFileListAdapter = new BaseFileListAdapter(DevFileListActivity.this, mFileBeans);
                                mStickyGridHeadersGridView.setAdapter(mFileListAdapter);
                            }
                            mFileListAdapter.notifyDataSetChanged();
                            // The footer spinner is stopped even when the page came back empty.
                            mLoopPullToRefreshView.onFooterRefreshComplete();
                        }
                    });
                }
            }.start();
        } else {
            mEventPage = mEventPage + 1;
            new Thread() {
                @Override
                public void run() {
                    final ArrayList<FileBean> fileBeen = RequestData(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEventFileBean.addAll(fileBeen);
                            if (mEventFileListAdapter == null) {
                                mEventFileListAdapter = new BaseFileListAdapter(DevFileListActivity.this, mEventFileBean);
                                mEventStickyGridHeadersGridView.setAdapter(mEventFileListAdapter);
                            }
                            mEventFileListAdapter.notifyDataSetChanged();
                            mGsensorPullToRefreshView.onFooterRefreshComplete();
                        }
                    });
                }
            }.start();
        }

    }

    /**
     * Pulling down only ends the refresh animation; no list is fetched again.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (tabHost.getCurrentTab() == 0) {
            mLoopPullToRefreshView.onHeaderRefreshComplete();
        } else {
            mGsensorPullToRefreshView.onHeaderRefreshComplete();
        }
    }

    /**
     * In edit mode a tap toggles the item's selection and updates its row through the ViewHolder
     * tag without notifying the adapter; items already stored locally cannot be selected. Outside
     * edit mode the tap asks the device about the item's path.
     */
    class VideoOnItemOnClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isEditorMode) {
                if (mFileBeans.get(position).isExist()) {
                    showToast(getString(R.string.play_is_download_file_exists));
                } else {
                    BaseFileListAdapter.ViewHolder holder = (BaseFileListAdapter.ViewHolder) view.getTag();

                    if (mFileBeans.get(position).isSelect()) {
                        holder.iv_icon_select.setBackgroundResource(R.drawable.ic_item_normal);
                        holder.mIcon.setColorFilter(null);
                        mFileBeans.get(position).setSelect(false);
                    } else {
                        holder.iv_icon_select.setBackgroundResource(R.drawable.ic_item_select);
                        holder.mIcon.setColorFilter(Color.parseColor("#77000000"));
                        mFileBeans.get(position).setSelect(true);
                    }
                    //全选 全不选按钮文字更改
                    if (checkAll()) {
                        id_btn_all_select.setText(R.string.album_cancel_select);
                    } else {
                        id_btn_all_select.setText(R.string.album_all_select);
                    }
                }
            } else {
                mPath = mFileBeans.get(position).getName();
                LogUtil.d("Path:" + mPath);
                new getFileInfoThread(mPath).start();
            }
        }
    }

    /**
     * Same behaviour as VideoOnItemOnClick, applied to the event list.
     */
    class VideoEventOnItemOnClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isEditorMode) {
                if (mEventFileBean.get(position).isExist()) {
                    showToast(getString(R.string.play_is_download_file_exists));
                } else {
                    BaseFileListAdapter.ViewHolder holder = (BaseFileListAdapter.ViewHolder) view.getTag();
                    if (mEventFileBean.get(position).isSelect()) {
                        holder.iv_icon_select.setBackgroundResource(R.drawable.ic_item_normal);
                        holder.mIcon.setColorFilter(null);
                        mEventFileBean.get(position).setSelect(false);
                    } else {
                        holder.iv_icon_select.setBackgroundResource(R.drawable.ic_item_select);
                        holder.mIcon.setColorFilter(Color.parseColor("#77000000"));
                        mEventFileBean.get(position).setSelect(true);
                    }
                    //全选 全不选按钮文字更改
                    if (checkAll()) {
                        id_btn_all_select.setText(R.string.album_cancel_select);
                    } else {
                        id_btn_all_select.setText(R.string.album_all_select);
                    }
                }
            } else {
                mPath = mEventFileBean.get(position).getName();
                LogUtil.d("#################################Path:" + mPath);
                Log.d("DemoUser", "#################################Path:" + mPath);
                new getFileInfoThread(mPath).start();
            }
        }
    }

    /**
     * The constructor runs on the thread that creates the object, so the progress dialog is up
     * before run() starts. run() replaces mFileBeans with a new list; an empty result leaves the
     * adapter unset, and onFooterRefresh creates it later.
     */
    class getFileListThread extends Thread {
        getFileListThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            mFileBeans = RequestData(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFileBeans != null && mFileBeans.size() != 0) {
                        mFileListAdapter = new BaseFileListAdapter(DevFileListActivity.this, mFileBeans);
                        mStickyGridHeadersGridView.setAdapter(mFileListAdapter);
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Same as getFileListThread for the event list; the tab listener starts it.
     */
    class getEventFileListThread extends Thread {
        getEventFileListThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            mEventFileBean = RequestData(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mEventFileBean != null && mEventFileBean.size() != 0) {
                        mEventFileListAdapter = new BaseFileListAdapter(DevFileListActivity.this, mEventFileBean);
                        mEventStickyGridHeadersGridView.setAdapter(mEventFileListAdapter);
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Asks the device about one file and opens BackPlayActivity with its width, height and length;
     * the reply format is described in run().
     */
    class getFileInfoThread extends Thread {
        private String path;
        private String mVideoState;
        private String mVideoWidth;
        private String mVideoHeight;
        private String mTimeLen;


        /**
         * Shows the progress dialog on the caller's thread, which is the UI thread in both click
         * handlers.
         */
        public getFileInfoThread(String path) {
            startProgressDialog();
            this.path = path;
        }


        @Override
        public void run() {
            super.run();
            try {
                String recvRet = "";
                int i = 0;
                // At most two attempts, 200 ms apart. The reply is "state,width,height,length":
                // state "0" opens playback with those values, and "-2", "-3" and "-4" show the
                // matching failure message. Any other state closes the progress dialog; no reply,
                // or one that does not parse, also says that the video could not be had.
                while (i < 2) {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_GET_VIDEO_STREAM, path, 0);
                    Thread.sleep(200);
                    recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_GET_VIDEO_STREAM);
                    LogUtil.e("recvRet=" + recvRet);
                    if (!TextUtils.isEmpty(recvRet) && recvRet.contains(",")) {
                        mVideoState = recvRet.split(",")[0];
                        mVideoWidth = recvRet.split(",")[1];
                        mVideoHeight = recvRet.split(",")[2];
                        mTimeLen = recvRet.split(",")[3];
                        break;
                    }
                    if (i < 2) {
                        i += 1;
                    } else {
                        break;
                    }

                }
                // Repeats the loop's test, so the four values set there are present when the UI
                // runnable reads them.
                if (!TextUtils.isEmpty(recvRet) && recvRet.contains(",")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog();
                            if (mVideoState.equals("-2")) {
                                showToast(getString(R.string.back_play_open_fail));
                            } else if (mVideoState.equals("-3")) {
                                showToast(getString(R.string.back_play_info_fail));
                            } else if (mVideoState.equals("-4")) {
                                showToast(getString(R.string.back_play_operate_fail));
                            } else if (mVideoState.equals("0")) {
                                Bundle mBundle = new Bundle();
                                // The path key takes mPath, which the click handler set to this
                                // thread's path just before starting it.
                                mBundle.putString("path", mPath);
                                mBundle.putString("width", mVideoWidth);
                                mBundle.putString("height", mVideoHeight);
                                mBundle.putString("time", mTimeLen);
                                startActivity(BackPlayActivity.class, mBundle);
                            }
                        }
                    });
                } else {
                    stopProgressDialog();
                    showToast(getString(R.string.back_play_get_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopProgressDialog();
                showToast(getString(R.string.back_play_get_fail));
            }
        }
    }

    private void SetTextColor(int color, TextView tv) {
        Resources resource = getBaseContext().getResources();
        ColorStateList csl = resource.getColorStateList(color);
        if (csl != null)
            tv.setTextColor(csl);
    }

    /**
     * Takes the text after the last '/', e.g. "b.mp4" from a URL ending in "/a/b.mp4"; a URL
     * ending in '/' gives "tmp".
     */
    private String getFileName(String pathandname) {
        String filename = pathandname.substring(pathandname.lastIndexOf('/') + 1);
        if ((filename == null) || "".equals(filename.trim())) {
            filename = "tmp";
        }
        return filename;
    }

    /**
     * Downloads one URL into the download folder under its last path segment, reading 4096-byte
     * chunks and posting a progress message after each one. It ends with message 2 when the stream
     * reaches its end, 3 when a cleared isDownLoading stopped the loop, and 4 on any exception. It
     * runs on the batch worker and blocks until the file is done.
     */
    private void DownNetFile(String urlStr) {
        try {
            LogUtil.e("DemoUser=" + urlStr);
            URL url = new URL(urlStr);
            connection = url.openConnection();
            if (connection.getReadTimeout() == 5) {
            } else {
                // Files land in the download folder first; MyHandler moves them to the tab's
                // folder only on completion, and cleanDownLoadFile empties the folder after a stop
                // or failure.
                downUrl = FileUtil.getDownLoadDir() + "/" + getFileName(urlStr);
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(downUrl);
                LogUtil.e("33333333333333" + downUrl);
                byte buf[] = new byte[4096];
                FileLength = connection.getContentLength();
                // Message 0 does nothing in MyHandler; the progress text first appears with the
                // first chunk's message 1.
                mHandler.sendEmptyMessage(0);
                // Set only after the streams are open, so a failure before this point skips the
                // partial-file delete in the catch block.
                isDownLoading = true;
                do {
                    numread = inputStream.read(buf);
                    if (numread == -1) {
                        isDownLoading = false;
                        break;
                    }
                    outputStream.write(buf, 0, numread);
                    DownFileLength += numread;
                    mHandler.sendEmptyMessage(1);//更新进度条
                    Logger.d("222222222:" + DownFileLength);
                    // Checked after the chunk is written, so a cancel from the UI thread stops the
                    // loop within one chunk and leaves numread non-negative, which selects message
                    // 3 below.
                    if (!isDownLoading) {
                        break;
                    }
                } while (true);
                LogUtil.d("numread=" + numread);
                if (numread < 0) {
                    mHandler.sendEmptyMessage(2);//下载完成
                } else {
                    mHandler.sendEmptyMessage(3);//下载中止
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                connection = null;
                inputStream = null;
                LogUtil.e("2222222222222reset");
            }
        } catch (Exception e) {
            // The streams are closed, and the part of this file that came is dropped so that a
            // later completion does not move it with the others.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (isDownLoading) {
                isDownLoading = false;
                new File(downUrl).delete();
            }
            mHandler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }

    /**
     * Handles download events on the UI thread: 0 is ignored, 1 updates the progress, 2 moves the
     * finished file and advances the batch count, 3 handles a stop and 4 a failure. It returns
     * early once the activity has been collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<DevFileListActivity> mActivity;

        public MyHandler(DevFileListActivity mContext) {
            mActivity = new WeakReference<DevFileListActivity>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DevFileListActivity mContext = mActivity.get();
            if (mContext == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // Percent of bytes written, e.g. 2048 of 8192 gives 25; the float division is
                    // needed because the integer quotient would stay 0 until the file is complete.
                    int process = (int) (100 * ((float) DownFileLength / FileLength));
                    mProgressBar.setProgress(process);
                    tv_progress_num.setVisibility(View.VISIBLE);
                    tv_progress_num.setText(process + "%");
                    break;
                case 2:
                    showToast(getString(R.string.download_successful));
                    // Every file in the download folder is moved, under the same name, into
                    // FileUtil.getVidDir() for tab 0 or getLockDir() otherwise, using the tab
                    // shown when the message is handled.
                    File dir = new File(FileUtil.getDownLoadDir());
                    File[] files = dir.listFiles();
                    if (files.length != 0) {
                        for (int i = 0; i < files.length; i++) {
                            String tempurl = files[i].getPath();
                            String old = tempurl;
                            LogUtil.e("path=" + tempurl);
                            if (tabHost.getCurrentTab() == 0)
                                tempurl = FileUtil.getVidDir() + tempurl.substring(tempurl.lastIndexOf('/'));
                            else
                                tempurl = FileUtil.getLockDir() + tempurl.substring(tempurl.lastIndexOf('/'));
                            File f = new File(old);
                            f.renameTo(new File(tempurl));//重命名
                        }
                    }
                    DownFileLength = 0;
                    FileLength = 0;
                    // The post-increment means the comparison uses the number of the file just
                    // finished: with 3 files, completions compare 1, 2 and 3 against 3, so only
                    // the third closes the dialog and stops the command thread.
                    if (mCurrentDownNum++ == mTotalDownNum) {
                        if (mDialogStyle != null) {
                            mDialogStyle.dismiss();
                            mDialogStyle = null;
                        }
                        showToast(getString(R.string.download_successful));
                        stopCloseServiceThread();
                    }
                    id_tv_fnum.setText(mCurrentDownNum + "/" + mTotalDownNum);
                    break;
                case 3:
                    // cleanDownLoadFile removes the partial file here, because the stop has
                    // already left isDownLoading false.
                    mDialogStyle = null;
                    DownFileLength = 0;
                    FileLength = 0;
                    showToast(getString(R.string.download_stop));
                    cleanDownLoadFile();
                    break;
                case 4:
                    // A failure closes the dialog, but the loop in download() goes on to the next
                    // file unless isCancelDown is set.
                    if (mDialogStyle != null) {
                        mDialogStyle.dismiss();
                        mDialogStyle = null;
                    }
                    DownFileLength = 0;
                    FileLength = 0;
                    showToast(getString(R.string.download_failure));
                    cleanDownLoadFile();
                    break;
            }
        }
    }

    /**
     * Set by initDownLoadProgressDialog; message 1 in MyHandler writes to it.
     */
    ProgressBar mProgressBar;

    /**
     * Builds and shows the batch dialog on the UI thread. The back key and the cancel row end the
     * batch the same way: isCancelDown stops download() after the current file, the cleared
     * isDownLoading stops that file's read loop, and the counters return to 1 and 0.
     */
    private void initDownLoadProgressDialog() {
        View v = getLayoutInflater().inflate(R.layout.progress_dialog_confirm, null);// 得到加载view
        mDialogStyle = new DialogStyle(DevFileListActivity.this, 0, 0, v, R.style.dialog1);
        mDialogStyle.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isCancelDown = true;
                    mCurrentDownNum = 1;
                    mTotalDownNum = 0;
                    stopCloseServiceThread();
                    isDownLoading = false;
                }
                // Returning false leaves the key to the dialog's default handling after the flags
                // are set.
                return false;
            }
        });
        mProgressBar = (ProgressBar) mDialogStyle.findViewById(R.id.mProgressBar);
        mProgressBar.setMax(100);
        ll_cancel = (LinearLayout) mDialogStyle.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancelDown = true;
                mCurrentDownNum = 1;
                mTotalDownNum = 0;
                isDownLoading = false;
                mDialogStyle.dismiss();
                stopCloseServiceThread();
            }
        });
        TextView textView = (TextView) mDialogStyle.findViewById(R.id.tv_message);
        textView.setText(getString(R.string.downloading_video_mobile_phones));
        tv_progress_num = (TextView) mDialogStyle.findViewById(R.id.tv_progress_num);
        tv_progress_num.setVisibility(View.GONE);
        id_tv_total = (TextView) mDialogStyle.findViewById(R.id.id_tv_total);
        id_tv_fnum = (TextView) mDialogStyle.findViewById(R.id.id_tv_fnum);
        // download() sets mTotalDownNum before it posts this method, so the text starts as "1/N"
        // for a batch of N files.
        id_tv_fnum.setText(mCurrentDownNum + "/" + mTotalDownNum);
        mDialogStyle.show();
    }

    /**
     * Called from onStart and after a stop or failure; deleting only while isDownLoading is false
     * keeps the open output file of a running transfer in place, and a null listing is skipped.
     */
    private void cleanDownLoadFile() {
        // 不在下载时，清空下载目录中的所有文件
        if (!isDownLoading) {
            File[] files = FileUtil.getFileList(FileUtil.getDownLoadDir());
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File delFile = new File(files[i].getPath());
                    if (delFile.exists()) {
                        delFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 由文件名中的开始和结束时间获得视频的总时长(毫秒)
     */
    private int getVideoTotalTime(String path) {
        // The stamps sit between the first '_' after index 0 and the first '.', joined by '_', so
        // the split gives the start stamp and then the end stamp.
        String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
        String date = filename.substring(filename.indexOf('_', 1) + 1, filename.indexOf("."));
        String[] strArray = date.split("_");
        // Only the minute and second digits of each 14-digit stamp are read (indices 10-11 and
        // 12-13). E.g. start ending 0530 and end ending 0715: 15 < 30 so the end becomes 75 s at
        // minute 6, then (6-5)*60 + 45 = 105, returned as 105000.
        int sminutes = Integer.parseInt(strArray[0].substring(10, strArray[0].length() - 2));
        int sseconds = Integer.parseInt(strArray[0].substring(12, strArray[0].length()));
        int eminutes = Integer.parseInt(strArray[1].substring(10, strArray[1].length() - 2));
        int eseconds = Integer.parseInt(strArray[1].substring(12, strArray[1].length()));

        if (eseconds < sseconds) {
            eseconds = eseconds + 60;
            eminutes--;
        }
        // An end minute below the start minute is taken as the next hour, e.g. 58 to 02 gives 62 -
        // 58 = 4 minutes; the hour digits are not read, so the result stays below one hour.
        if (eminutes < sminutes) {
            eminutes = eminutes + 60;
        }
        int timediff = (eminutes - sminutes) * 60 + (eseconds - sseconds);
        return timediff * 1000;
    }

    /**
     * 返回视频的时长。返回形式：mm:ss
     */
    private String getVideoTime(int time) {
        // The int is formatted as epoch milliseconds in GMT, so no zone offset shifts it, and only
        // minutes and seconds are shown, e.g. 65000 becomes "01:05". Whole hours drop out: 3605000
        // also becomes "00:05".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(time);
    }

    /**
     * Brings the download bar, the select label, the all-select label and the adapter's edit flag
     * in line with isEditorMode for the current tab. Turning edit mode on calls the adapter
     * without a null check, so callers only do that when the tab's list has items.
     */
    private void showEditMode() {
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0) {
            if (isEditorMode) {
                // 正常录像
                rl_dev_video_download.setVisibility(View.VISIBLE);
                mFileListAdapter.editModel(true);
                id_tv_select.setText(getString(R.string.cancel));
                mFileListAdapter.notifyDataSetChanged();
            } else {
                rl_dev_video_download.setVisibility(View.GONE);
                id_tv_select.setText(getString(R.string.mine_select));
                if (mFileListAdapter != null) {
                    mFileListAdapter.editModel(false);
                    mFileListAdapter.notifyDataSetChanged();
                }
                id_btn_all_select.setText(getString(R.string.album_all_select));
            }
        } else {
            if (isEditorMode) {
                // 紧急录像
                rl_dev_video_download.setVisibility(View.VISIBLE);
                mEventFileListAdapter.editModel(true);

                id_tv_select.setText(getString(R.string.mine_cancel));
                mEventFileListAdapter.notifyDataSetChanged();
            } else {
                rl_dev_video_download.setVisibility(View.GONE);
                id_tv_select.setText(getString(R.string.mine_select));
                if (mEventFileListAdapter != null) {
                    mEventFileListAdapter.editModel(false);
                    mEventFileListAdapter.notifyDataSetChanged();
                }
                id_btn_all_select.setText(getString(R.string.album_all_select));
            }
        }
    }

    /**
     * Clears the selection flag of every item in the shown tab's list; the adapter is not notified
     * here, and showEditMode does that afterwards.
     */
    private void initSelect() {
        ArrayList<FileBean> list = new ArrayList<>();
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0) {
            list = mFileBeans;
        } else {
            list = mEventFileBean;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
    }

    /**
     * 全选 全不选按钮文字更改
     */
    private boolean checkAll() {
        // True only when the shown list is non-empty and every item is selected: an empty list
        // gives false, and the first unselected item returns false at once.
        boolean flag = false;
        ArrayList<FileBean> list = new ArrayList<>();
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0){
            list = mFileBeans;
        }else{
            list = mEventFileBean;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelect()) {
                return false;

            } else {
                flag = true;

            }
        }
        return flag;
    }

    /**
     * 取消所有选中
     */
    private void cancelAll() {
        // Clears every flag in the shown tab's list and redraws it, then sets the button back to
        // select-all.
        ArrayList<FileBean> list = new ArrayList<>();
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0){
            list = mFileBeans;
        }else{
            list = mEventFileBean;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        if (tabNum==0) {
            mFileListAdapter.notifyDataSetChanged();
        } else {
            mEventFileListAdapter.notifyDataSetChanged();
        }

        id_btn_all_select.setText(R.string.album_all_select);
    }

    /**
     * 全部选中
     */
    private void selectAll() {
        // Marks every item, including ones already stored locally; haveChoice and download() skip
        // those, so they are not fetched again.
        ArrayList<FileBean> list = new ArrayList<>();
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0){
            list = mFileBeans;
        }else{
            list = mEventFileBean;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(true);
        }
        if (tabNum==0) {
            mFileListAdapter.notifyDataSetChanged();
        } else {
            mEventFileListAdapter.notifyDataSetChanged();
        }

        id_btn_all_select.setText(R.string.album_cancel_select);
    }

    /**
     * Stops at the first item that is selected and not yet stored locally.
     */
    private boolean haveChoice() {
        boolean flag = false;
        ArrayList<FileBean> list = new ArrayList<>();
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0){
            list = mFileBeans;
        }else{
            list = mEventFileBean;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect() && !list.get(i).isExist()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * The default back handling runs first, then the app moves to LiveActivity through
     * startThenKill, the same as the back image.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startThenKill(LiveActivity.class);
    }

    /**
     * Runs on a worker thread: it collects the video URLs of the shown tab's items that are
     * selected and not yet stored locally, then downloads them one at a time, each DownNetFile
     * call blocking until that file ends.
     */
    private void download() {
        List<String> list = new ArrayList<>();
        ArrayList<FileBean> fileBeen = new ArrayList<>();
        String filePath = "";
        int tabNum = tabHost.getCurrentTab();
        if (tabNum==0){
            fileBeen = mFileBeans;
            filePath = FileUtil.getVidDir();
        }else{
            fileBeen = mEventFileBean;
            filePath = FileUtil.getLockDir();
        }


        for (int i = 0; i < fileBeen.size(); i++) {
            if (fileBeen.get(i).isSelect() && !fileBeen.get(i).isExist()) {
                String path = fileBeen.get(i).getVideourl();
                list.add(path);
            }
        }
        // Set before the dialog is posted, so its "current/total" text and the handler's last-file
        // test both see the batch size.
        mTotalDownNum = list.size();
        LogUtil.e("list size=" + list.size());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initDownLoadProgressDialog();
            }
        });
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            // fileName and filePath are only logged; MyHandler chooses the destination when the
            // file completes.
            String fileName = url.substring(url.lastIndexOf("/"), url.length());
            LogUtil.e("url=" + url + "," + filePath + fileName);
            LogUtil.d("url=" + url);
            DownNetFile(url);
            // Checked after each file, so a cancel stops the batch before the next file starts; a
            // failed file does not stop it.
            if (isCancelDown)
                break;
        }
        // Edit mode is left even when the batch was cancelled; the UI runnable below re-marks
        // items whose files now exist locally, then hides the download bar.
        isEditorMode = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tabNum==0){
                    checkFileExists(mFileBeans);
                }else{
                    checkFileExists(mEventFileBean);
                }
                showEditMode();
            }
        });
    }

    /**
     * Starts a command thread only if none is running, so repeated batches do not stack threads.
     */
    private void startCloseServiceThread() {
        if (mCloseDeviceServiceThread == null) {
            mCloseDeviceServiceThread = new CloseDeviceServiceThread();
            mCloseDeviceServiceThread.start();
        }
    }

    /**
     * interrupt() ends the thread's sleep with an exception, which leaves its loop; the field is
     * cleared so the next start creates a new thread.
     */
    private void stopCloseServiceThread() {
        if (mCloseDeviceServiceThread != null) {
            mCloseDeviceServiceThread.interrupt();
            mCloseDeviceServiceThread = null;
        }
    }

    /**
     * While running it sends NET_CLOSE_DEVICE_SERVICE with an empty payload, waits 200 ms, reads
     * and discards the reply, then waits 5 s, so a command goes out about every 5.2 s until the
     * thread is interrupted. An interrupt during either sleep throws InterruptedException, which
     * is caught and ends run().
     */
    class CloseDeviceServiceThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (!currentThread().isInterrupted()) {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_CLOSE_DEVICE_SERVICE, "", 0);
                    Thread.sleep(200);
                    AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_CLOSE_DEVICE_SERVICE);
                    Thread.sleep(5 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
