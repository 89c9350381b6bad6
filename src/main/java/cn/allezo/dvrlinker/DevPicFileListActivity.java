/*
 * Shows a DVR's picture list in a sticky-header grid and downloads chosen pictures to the phone.
 * The list comes one page at a time (mPages) from AVAPIs IO-control requests, and each reply is
 * parsed into FileBean entries whose URLs point at the DVR's HTTP server. The first load runs on a
 * background thread, a footer pull appends the next page and a header pull replaces the list when
 * the reply is longer. In edit mode taps toggle selection, and download then fetches each selected
 * picture not yet on the phone, one after another on a worker thread. DownNetFile reports progress
 * and outcome to MyHandler on the UI thread as messages 0 to 4, while isDownLoading and
 * isCancelDown are shared by that worker, the dialog's cancel paths and onPause.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.adapter.BaseFileListAdapter;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.bean.FileBean;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.utils.DialogStyle;
import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;
import cn.allezo.dvrlinker.view.load.PullToRefreshView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * function 图片列表
 */

public class DevPicFileListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    ProgressBar mProgressBar;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.pic_pull_refresh)
    PullToRefreshView mPullToRefreshView;
    @Bind(R.id.pic_grid)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    @Bind(R.id.rl_dev_pic_download)
    RelativeLayout rl_dev_pic_download;
    @Bind(R.id.id_btn_download)
    Button id_btn_download;
    @Bind(R.id.id_btn_all_select)
    Button id_btn_all_select;
    private boolean isSelect;
    /**
     * Set by RequestData when the DVR answers with a colon-separated record and no picture names.
     */
    private boolean mNoFiles;
    private ArrayList<FileBean> mFileBeans = new ArrayList<>();
    private BaseFileListAdapter mFileListAdapter;
    /**
     * Page number sent with each list request; it starts at 1 and is only ever raised, by
     * onFooterRefresh.
     */
    private int mPages = 1;
    private String mPath;
    /**
     * Filled from a reply's non-picture record. mCurrentNum adds up the middle field over every
     * page received, and mTotalNum holds the last field of the latest reply.
     */
    private int mCurrentNum = 0;
    private int mTotalNum = 0;
    private LinearLayout ll_cancel;
    /**
     * Bytes written so far and the Content-Length of the picture being downloaded. MyHandler turns
     * them into a percentage and resets both to zero when a picture ends.
     */
    private int DownFileLength;
    private int FileLength;
    private int numread;
    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;
    private TextView tv_progress_num;
    /**
     * Created as the activity is constructed on the UI thread, so its messages are handled on that
     * thread even when sent from the download worker.
     */
    private MyHandler mHandler = new MyHandler(this);
    private DialogStyle mDialogStyle = null;
    /**
     * Clearing isDownLoading ends DownNetFile's read loop after the current chunk, and a set
     * isCancelDown makes download skip the remaining pictures.
     */
    private boolean isDownLoading;
    private boolean isCancelDown;
    private int SelectIndex;
    private boolean isEditorMode;
    /**
     * 1-based number of the picture being fetched, shown as mCurrentDownNum/mTotalDownNum. Both
     * are reset to 1 and 0 whenever a batch starts or is cancelled.
     */
    private int mCurrentDownNum = 1;
    private int mTotalDownNum;
    private TextView id_tv_fnum;
    private TextView id_tv_total;
    /**
     * Local path of the file DownNetFile is writing. It is kept in a field so the exception path
     * and MyHandler can reach it.
     */
    private String downUrl = "";
    private dvrConfig mConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_pic_file_list;
    }

    @Override
    protected void initView() {
        mConfig = new dvrConfig(this);
        //标题栏
        id_tv_title.setText(getString(R.string.album_pic_title));
        id_tv_select.setText(getString(R.string.mine_select));
        // 监听上拉和下拉
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mStickyGridHeadersGridView.setOnItemClickListener(new PicOnItemOnClick());
        // The first page is requested at once. The thread's constructor runs here on the UI
        // thread, so the progress dialog is up before the request starts.
        new getPicFileListThread().start();

    }


    /**
     * Loads the first page off the UI thread and builds the adapter back on it. The adapter is
     * only created when the reply holds at least one picture, so an empty first load leaves the
     * grid without one until a footer pull adds it.
     */
    class getPicFileListThread extends Thread {
        getPicFileListThread() {
            startProgressDialog();
        }


        @Override
        public void run() {
            super.run();
            mFileBeans = RequestData();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mFileBeans != null && mFileBeans.size() != 0) {
                        mFileListAdapter = new BaseFileListAdapter(DevPicFileListActivity.this, mFileBeans);
                        mStickyGridHeadersGridView.setAdapter(mFileListAdapter);
                    }
                    stopProgressDialog();
                }
            });

        }

    }

    /**
     * Reports whether any file already in the picture folder has a name contained in the given
     * name. The match is a substring test, so a folder file "x.jpg" also matches the name
     * "abcx.jpg".
     */
    private boolean checkFileExists(String name) {
        boolean status = false;

        File file = new File(FileUtil.PicFilePath());
        File[] array = file.listFiles();

        if (array.length != 0) {

            for (int i = 0; i < array.length; i++) {
                if (name.contains((array[i].getName()))) {

                    status = true;
                    break;
                } else
                    status = false;
            }
        }


        return status;

    }


    /**
     * Marks as existing each entry whose name contains the name of a file in the picture folder.
     * Entries with no match are left untouched, so a flag that is already true is never cleared.
     * download calls this after a batch so that newly saved pictures show as present.
     */
    public void checkFileExists(ArrayList<FileBean> list) {
        File file = new File(FileUtil.PicFilePath());
        File[] files = file.listFiles();
        if (files.length != 0 && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < files.length; j++) {
                    if (list.get(i).getName().contains(files[j].getName())) {
                        list.get(i).setExist(true);
                        break;
                    }

                }
            }
        }
    }


    @OnClick({R.id.id_tv_select, R.id.id_btn_download, R.id.id_img_back, R.id.id_btn_all_select})
    public void onViewClicked(View view) {
        // The four bound clicks are told apart by view id.
        switch (view.getId()) {
            case R.id.id_tv_select:
                // Edit mode needs a listed file, and showEditMode uses the adapter, which only
                // exists once the list has had entries.
                if (mFileBeans == null || mFileBeans.size() == 0){
                    return;
                }
                // Each toggle clears the batch counters and every selection, so entering edit mode
                // again starts with nothing chosen.
                mCurrentDownNum = 1;
                mTotalDownNum = 0;
                isEditorMode = !isEditorMode;
                initSelect();
                showEditMode();
                break;
            case R.id.id_btn_download:
                // haveChoice asks for at least one selected picture that is not yet on the phone;
                // selections that are already downloaded do not count.
                if (haveChoice()) {
                    ShowMessageDialog(this, getString(R.string.mine_prompt),
                            getString(R.string.play_is_download_file),
                            getString(R.string.ok), getString(R.string.cancel),
                            new MessageCallBack() {
                                @Override
                                public void onMessageCallBackOK() {
                                    mCurrentDownNum = 1;
                                    mTotalDownNum = 0;
                                    // download runs on its own thread because DownNetFile does
                                    // blocking network and file I/O. isCancelDown is cleared first
                                    // so that a cancel left over from an earlier batch does not
                                    // stop this one after its first picture.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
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
                    showToast(getString(R.string.please_select_file));
                }
                break;
            case R.id.id_img_back:
                // Back leaves for LiveActivity, the same way onBackPressed does.
                startThenKill(LiveActivity.class);
                break;

            case R.id.id_btn_all_select:
                // checkAll is true only when every entry is selected, so the button toggles
                // between selecting all and clearing all. Both paths include pictures that are
                // already on the phone, unlike isAllSelect.
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }

                break;
        }
    }

    /**
     * In edit mode a tap toggles the picture's selection and changes its tick and tint directly on
     * the tapped cell's ViewHolder, without notifying the adapter. A picture already on the phone
     * cannot be selected. Outside edit mode the tap opens PicBigImageActivity.
     */
    class PicOnItemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (isSelect) {
                isAllSelect(false);
            }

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

                    // After each toggle, the all-select button label follows whether every entry
                    // is now selected.
                    if (checkAll()) {
                        id_btn_all_select.setText(R.string.album_cancel_select);
                    } else {
                        id_btn_all_select.setText(R.string.album_all_select);
                    }

                }

            } else {
                mPath = mFileBeans.get(position).getName();
                Bundle b = new Bundle();
                // PicBigImageActivity gets the whole list as a Serializable together with the
                // tapped index.
                b.putInt("position", position);
                b.putSerializable("data", mFileBeans);
                startActivity(PicBigImageActivity.class, b);
            }
        }
    }


    // 请求数据
    private ArrayList<FileBean> RequestData() {
        // Asks the DVR for page mPages and turns the reply into beans. The result is an empty
        // list, never null, when nothing usable arrives or when parsing throws.
        ArrayList<FileBean> resultBeans = new ArrayList<>();
        String recvRet = "";
        try {
            // Up to four tries (i runs from 0 to 3), each sending the request, waiting 300 ms and
            // reading the reply. A reply naming a jpg is a list. A reply with a colon but no jpg
            // sets mNoFiles and stops the retries. Any other reply, empty ones included, is tried
            // again, and after the last try recvRet keeps whatever came.
            for (int i = 0; i <= 3; i++) {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_PIC_LIST, mPages + "", 0);
                Thread.sleep(300);
                recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_PIC_LIST);
                LogUtil.e("recvRet=" + recvRet);
                if (!TextUtils.isEmpty(recvRet) && recvRet.toLowerCase().contains("jpg")) {
                    break;
                } else if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":")) {
                    // The result is not kept, but the text between the first and last colon must
                    // parse as a number. Otherwise, or if there is only one colon, this throws and
                    // the page comes back empty.
                    Integer.parseInt(recvRet.substring(recvRet.indexOf(":") + 1, recvRet.lastIndexOf(":")));
                    mNoFiles = true;
                    break;
                }
            }

            if (!TextUtils.isEmpty(recvRet) && recvRet.toLowerCase().contains("jpg")) {
                // Records are separated by ';'. A record without "jpg" but with a colon is read as
                // x:n:total: for "x:5:12", 5 is added to mCurrentNum and mTotalNum becomes 12.
                String[] array = recvRet.split(";");
                for (int i = 0; i < array.length; i++) {
                    if (!array[i].contains("jpg")) {
                        if (array[i].contains(":")) {
                            int files = Integer.parseInt(array[i].substring(array[i].indexOf(":") + 1, array[i].lastIndexOf(":")));
                            mCurrentNum += files;
                            mTotalNum = Integer.parseInt(array[i].substring(array[i].lastIndexOf(":") + 1, array[i].length()));
                        }
                    } else {
                        String cam_url = array[i];
                        // The file name is the text after the last '/'. Its first 14 characters
                        // are read by position as year (0-3), month (4-5), day (6-7), hours (8-9),
                        // minutes (10-11) and seconds (12-13). A shorter name throws and drops the
                        // whole page.
                        String cam_name = cam_url.substring(cam_url.lastIndexOf("/") + 1, cam_url.length());
                        // The same HTTP URL on the DVR's port 9000 serves as the icon, the video
                        // and the download path.
                        String path = "http://" + mConfig.getDvrIP() + ":9000/" + cam_url;
                        String year = cam_name.substring(0, 4);
                        String month = cam_name.substring(4, 6);
                        String day = cam_name.substring(6, 8);

                        String str_date = year + "年" + month + "月" + day + "日";
                        String hours = cam_name.substring(8, 10);
                        String min = cam_name.substring(10, 12);
                        String sec = cam_name.substring(12, 14);
                        String str_time = hours + ":" + min + ":" + sec;

                        FileBean bean = new FileBean();
                        if (checkFileExists(cam_name)) {
                            bean.setExist(true);
                        } else {
                            bean.setExist(false);
                        }
                        bean.setDate(str_date);
                        bean.setTime(str_time);
                        bean.setIconurl(path);
                        bean.setVideourl(path);
                        bean.setVpath(path);
                        bean.setName(cam_name);
                        resultBeans.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBeans;
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The page is advanced before the request, which runs off the UI thread, so each pull
        // appends the following page to the list. A list whose first load was empty gets its
        // adapter here.
        mPages++;
        new Thread() {

            @Override
            public void run() {
                final ArrayList<FileBean> fileBeen = RequestData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The append and notifyDataSetChanged both run on the UI thread, together.
                        // A page that returns nothing leaves the list as it was, but mPages has
                        // still moved on.
                        mFileBeans.addAll(fileBeen);
                        if (mFileListAdapter == null) {
                            mFileListAdapter = new BaseFileListAdapter(DevPicFileListActivity.this, mFileBeans);
                            mStickyGridHeadersGridView.setAdapter(mFileListAdapter);
                        }
                        mFileListAdapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {

        // Re-requests page mPages, not the first page. The reply replaces the list only when it is
        // non-empty and longer than the current one, so a shorter, equal or failed reply keeps
        // what is shown. The refresh indicator is closed either way.
        new Thread() {

            @Override
            public void run() {
                final ArrayList<FileBean> itemArray = RequestData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (itemArray != null && itemArray.size() != 0 && itemArray.size() > mFileBeans.size()) {
                            mFileBeans.clear();
                            mFileBeans = itemArray;
                            mFileListAdapter = new BaseFileListAdapter(DevPicFileListActivity.this, mFileBeans);
                            mStickyGridHeadersGridView.setAdapter(mFileListAdapter);
                        }
                        mPullToRefreshView.onHeaderRefreshComplete();
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onPause() {
        // Leaving the screen stops an active download. Clearing isDownLoading ends DownNetFile's
        // read loop at its next chunk, and isCancelDown keeps download from starting the next
        // picture. The dialog is then dismissed and released.
        super.onPause();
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

    /**
     * Switches the select label between cancel and select, shows or hides the download bar, and
     * clears isSelect.
     */
    public void ShowDownLoadWidget(boolean isable) {
        id_tv_select.setText(isable ? getString(R.string.cancel) : getString(R.string.mine_select));
        rl_dev_pic_download.setVisibility(isable ? View.VISIBLE : View.GONE);
        isSelect = false;
    }

    /**
     * Clears every selection, refreshes the grid and sets the button back to all-select.
     */
    private void cancelAll() {
        for (int i = 0; i < mFileBeans.size(); i++) {
            mFileBeans.get(i).setSelect(false);
        }
        mFileListAdapter.notifyDataSetChanged();
        id_btn_all_select.setText(R.string.album_all_select);
    }

    /**
     * Selects every entry, including pictures already on the phone, and sets the button to
     * cancel-select.
     */
    private void selectAll() {
        for (int i = 0; i < mFileBeans.size(); i++) {
            mFileBeans.get(i).setSelect(true);
        }
        mFileListAdapter.notifyDataSetChanged();
        id_btn_all_select.setText(R.string.album_cancel_select);
    }

        /**
         * Sets every entry not yet on the phone to the given selection, while downloaded entries
         * keep theirs. The adapter can still be null before the first non-empty load, hence the
         * check.
         */
        public void isAllSelect(boolean isable){
            for (int i=0;i<mFileBeans.size();i++){
                if (!mFileBeans.get(i).isExist()){
                    mFileBeans.get(i).setSelect(isable);
                }
            }
            if (mFileListAdapter != null){
                mFileListAdapter.notifyDataSetChanged();
            }
        }

    /**
     * color is a color resource id; its ColorStateList is loaded and applied to the text view.
     */
    @SuppressWarnings("deprecation")
    private void SetTextColor(int color, TextView tv) {
        Resources resource = getBaseContext().getResources();
        ColorStateList csl = resource.getColorStateList(color);
        if (csl != null) {
            tv.setTextColor(csl);
        }
    }

    /**
     * Builds and shows the download dialog, so it must run on the UI thread, which is why download
     * posts it. The back key and the cancel area stop the batch the same way: isCancelDown ends
     * download's loop, clearing isDownLoading stops the current picture, and the counters go back
     * to 1 and 0.
     */
    private void initDownLoadProgressDialog() {
        View view = getLayoutInflater().inflate(R.layout.progress_dialog_confirm, null);
        mDialogStyle = new DialogStyle(this, 0, 0, view, R.style.dialog1);
        mDialogStyle.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isCancelDown = true;
                    mCurrentDownNum = 1;
                    mTotalDownNum = 0;
                    isDownLoading = false;
                }
                // Returning false leaves the back key to the dialog's own handling after the flags
                // are set.
                return false;
            }
        });
        mProgressBar = (ProgressBar) mDialogStyle.findViewById(R.id.mProgressBar);
        // The bar works in percent from 0 to 100, matching what MyHandler computes for message 1.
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

            }
        });
        TextView textView = (TextView) mDialogStyle.findViewById(R.id.tv_message);
        textView.setText(getString(R.string.downloading_video_mobile_phones));
        tv_progress_num = (TextView) mDialogStyle.findViewById(R.id.tv_progress_num);
        tv_progress_num.setVisibility(View.GONE); //进度数字
        id_tv_total = (TextView) mDialogStyle.findViewById(R.id.id_tv_total); //百分比
        id_tv_fnum = (TextView) mDialogStyle.findViewById(R.id.id_tv_fnum); //文件个数
        // mTotalDownNum already holds the batch size here, because download sets it before posting
        // this call.
        id_tv_fnum.setText(mCurrentDownNum + "/" + mTotalDownNum);
        mDialogStyle.show();
    }

    /**
     * Saves into PicFilePath() under the last URL segment, reading in 4 KB chunks and sending
     * message 1 after each chunk. When the loop ends it sends 2 if the stream reached its end and
     * 3 if isDownLoading was cleared. Any exception sends 4 instead. A stopped or failed picture
     * is deleted.
     */
    private void DownNetFile(String urlStr) {
        try {
            URL url = new URL(urlStr);
            connection = url.openConnection();
            if (connection.getReadTimeout() != 5) {
                //  全路径名称
                downUrl = FileUtil.PicFilePath() + "/" + getFileName(urlStr);
            /* 获取网络资源 InputStream */
                inputStream = connection.getInputStream();
                // FileOutputStream creates the file, or overwrites one of the same name, before
                // any bytes arrive.
                outputStream = new FileOutputStream(downUrl);
                LogUtil.e("######downUrl##########" + downUrl);

            /* 开始循环下载，并显示进度条 */
                byte buf[] = new byte[4096];
                // URLConnection reports -1 here when the server sends no length.
                FileLength = connection.getContentLength();//文件大小
                mHandler.sendEmptyMessage(0);
                // From here on, clearing isDownLoading (by the cancel area, the back key or
                // onPause) stops the loop after the current chunk.
                isDownLoading = true;
            /* 循环读取服务器端的返回 */
                do {
                    // Each read takes up to 4096 bytes. A chunk adds to DownFileLength and posts
                    // message 1, and a read of -1 marks the end of the stream.
                    numread = inputStream.read(buf);
                /* 开始计算下载流量 */
                    if (numread == -1)
                    {
                        isDownLoading =false;
                        break;
                    }
                    outputStream.write(buf, 0, numread);
                    DownFileLength += numread;
                    mHandler.sendEmptyMessage(1);
                    Logger.d("222222222:" + DownFileLength);
                } while (isDownLoading);
                LogUtil.d("numread=" + numread);
                //表示下载完毕
                if (numread < 0) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(3);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                // A stopped picture is only part of one: it is not kept.
                if (numread >= 0) {
                    new File(downUrl).delete();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // The streams are closed, and the part of this picture that came is not kept.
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
            // Message 4 dismisses the dialog and reports the failure. isCancelDown is left as it
            // was, so download goes on to the next selected picture.
            mHandler.sendEmptyMessage(4);
        }
    }


    //根据URL获取要下载的目标文件名字
    private String getFileName(String urlStr) {
        String filename = urlStr.substring(urlStr.lastIndexOf('/') + 1);
        if (filename == null || "".equals(filename.trim()))
            filename = "tmp";
        return filename;
    }

    /**
     * Applies isEditorMode to the UI. It shows or hides the download bar and switches the
     * adapter's edit look and the select label, and leaving edit mode also resets the all-select
     * label. It needs a non-null adapter.
     */
    private void showEditMode() {
        if (isEditorMode) {
            rl_dev_pic_download.setVisibility(View.VISIBLE);
            mFileListAdapter.editModel(true);
            id_tv_select.setText(R.string.mine_cancel);
            mFileListAdapter.notifyDataSetChanged();
        } else {
            rl_dev_pic_download.setVisibility(View.GONE);
            id_tv_select.setText(R.string.mine_select);
            mFileListAdapter.editModel(false);
            mFileListAdapter.notifyDataSetChanged();
            id_btn_all_select.setText(R.string.album_all_select);
        }
    }

    /**
     * Clears every selection without refreshing the grid; the showEditMode call that follows it in
     * onViewClicked notifies the adapter.
     */
    private void initSelect() {
        for (int i = 0; i < mFileBeans.size(); i++) {
            mFileBeans.get(i).setSelect(false);
        }

    }

    /**
     * True only when the list is non-empty and every entry is selected. The first unselected entry
     * ends the scan, and an empty list gives false.
     */
    private boolean checkAll() {
        boolean allSelected = false;
        for (int i = 0; i < mFileBeans.size(); i++) {
            if (mFileBeans.get(i).isSelect()) {
                allSelected = true;

            } else {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * Runs on a worker thread. It gathers the URLs of selected pictures not yet on the phone, sets
     * mTotalDownNum, posts the dialog, then fetches the pictures one by one and stops early once
     * isCancelDown is set. Afterwards it leaves edit mode and, on the UI thread, re-marks the
     * beans from the picture folder.
     */
    private void download() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mFileBeans.size(); i++) {
            if (mFileBeans.get(i).isSelect()){
                if (!mFileBeans.get(i).isExist()) {
                    String path = mFileBeans.get(i).getVideourl();
                    list.add(path);
                }
            }
        }

        mTotalDownNum = list.size();

        runOnUiThread(new Runnable() {
            public void run() {
                initDownLoadProgressDialog();
            }
        });

        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            String name = url.substring(url.lastIndexOf("/"), url.length());
            LogUtil.e("url=" + url + "," + FileUtil.PicFilePath() + name);

            DownNetFile(url);

            if (isCancelDown) {
                break;
            }
        }


        isEditorMode = false;
        runOnUiThread(new Runnable() {
            public void run() {
                checkFileExists(mFileBeans);
                showEditMode();
            }
        });

    }

    private boolean haveChoice() {
        // Finds the first entry that is selected and not yet on the phone; an empty list gives
        // false.
        boolean isHaveChoice = false;
        for (int i = 0; i < mFileBeans.size(); i++) {
            if (mFileBeans.get(i).isSelect()) {
                if (!mFileBeans.get(i).isExist()) {
                    isHaveChoice = true;
                    break;
                }
            }
        }
        return isHaveChoice;
    }

    /**
     * Applies DownNetFile's messages on the UI thread. A message is ignored once the weak
     * reference to the activity has been cleared.
     */
    private class MyHandler extends Handler {
        //弱引用
        private final WeakReference<DevPicFileListActivity> mActivity;

        public MyHandler(DevPicFileListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DevPicFileListActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: //第一次进度条
                        break;
                    case 1: //第二次更新进度条
                        // Float division keeps the fraction before scaling: 2048 of 8192 bytes
                        // gives 0.25, shown as 25%.
                        int process = (int) (((float) DownFileLength / FileLength) * 100);
                        mProgressBar.setProgress(process);

                        tv_progress_num.setVisibility(View.VISIBLE);
                        tv_progress_num.setText(process + "%");

                        Logger.e("222222222process1:" + process);
                        break;
                    case 2: //下载完毕
                        showToast(getString(R.string.download_successful));
                        if (!downUrl.equals("") || downUrl != null) {
                            String oldDownFileName = downUrl;

                            downUrl = FileUtil.PicFilePath() + downUrl.substring(downUrl.lastIndexOf('/'));
                            File oldFile = new File(oldDownFileName);
                            File newFile = new File(downUrl);
                            oldFile.renameTo(newFile);
                        }
                        // The byte counters are cleared for the next picture.
                        DownFileLength = 0;
                        FileLength = 0;
                        // The post-increment compares the old value. With 3 pictures, the third
                        // success sees 3 == 3, closes the dialog and leaves the counter at 4,
                        // while earlier successes only move the n/3 label on.
                        if (mCurrentDownNum++ == mTotalDownNum) {
                            if (mDialogStyle != null) {
                                mDialogStyle.dismiss();
                                mDialogStyle = null;
                            }
                            showToast(getString(R.string.download_successful));
                        }
                        id_tv_fnum.setText(mCurrentDownNum + "/" + mTotalDownNum);
                        break;
                    // A picture stopped part way through: the byte counters are reset, the stop is
                    // reported and the dialog reference is dropped.
                    case 3:
                        mDialogStyle = null;
                        DownFileLength = 0;
                        FileLength = 0;
                        showToast(getString(R.string.download_stop));
                        break;
                    case 4:
                        if (mDialogStyle != null) {
                            mDialogStyle.dismiss();
                            mDialogStyle = null;
                        }
                        DownFileLength = 0;
                        FileLength = 0;
                        showToast(getString(R.string.download_failure));
                        break;
                }

            }
        }
    }


    /**
     * Listener for FileDownloader tasks. progress scales the bar in bytes and shows a whole
     * percentage, and blockComplete advances the file counter on the UI thread and closes the
     * dialog after the last file; the other callbacks only log.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            LogUtil.e("FileDownloadListener pending=" + totalBytes + ",soFarBytes=" + soFarBytes);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            LogUtil.e("FileDownloadListener connected");
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes, int totalBytes) {
            LogUtil.e("FileDownloadListener progress=" + totalBytes + ",totalBytes=" + totalBytes);
            mProgressBar.setMax(totalBytes);
            // The label uses a percentage, for example 512 of 2048 bytes gives 25, while the bar
            // itself runs from 0 to totalBytes.
            int progress = (int) (((float) soFarBytes / totalBytes) * 100);
            mProgressBar.setProgress(soFarBytes);
            id_tv_total.setText(String.format("%d%% %n", progress));
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            LogUtil.e("FileDownloadListener blockComplete");
            runOnUiThread(new Runnable() {
                public void run() {
                    //下载完成
                    if (mCurrentDownNum++ == mTotalDownNum) {
                        if (mDialogStyle != null) {
                            mDialogStyle.dismiss();
                            mDialogStyle = null;
                        }
                        showToast(getString(R.string.download_successful));
                    }
                    id_tv_fnum.setText(mCurrentDownNum + "/" + mTotalDownNum);
                    LogUtil.e("FileDownloadListener blockComplete" + mCurrentDownNum);

                }
            });
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            LogUtil.e("FileDownloadListener retry");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtil.e("FileDownloadListener completed");
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtil.e("FileDownloadListener paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtil.e("FileDownloadListener error" + e.getMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtil.e("FileDownloadListener warn");
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the screen goes on to LiveActivity, matching the back
        // image.
        startThenKill(LiveActivity.class);
    }

}
