/*
 * Shows the recorder's video files in a two-column pull-to-refresh grid. initView sets up the list
 * and starts getFileListThread, which shows a progress dialog, polls the device over AVAPIs for
 * the file list and hands the reply to getVideoGridItemByUrl on the UI thread. That parser turns
 * each mp4 entry into a FileListBean with thumbnail and download URLs, a date and a duration from
 * getVideoTotalTime, formatted by getVideoTime. The result becomes a new HeadAdapter. The parser
 * also fills mCurrentNum and mTotalNum, and mPages is the value sent with each request.
 */
package cn.allezo.dvrlinker.ui.file;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.adapter.HeadAdapter;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.bean.FileListBean;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.recyclerview.AutoLoad.AutoLoadRecyclerView;
import cn.allezo.dvrlinker.recyclerview.LayoutManager.PTLGridLayoutManager;
import cn.allezo.dvrlinker.recyclerview.PullToLoad.OnLoadListener;
import cn.allezo.dvrlinker.recyclerview.PullToRefresh.OnRefreshListener;
import cn.allezo.dvrlinker.utils.ThreadSleepUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FileVideoFragment extends BaseFragment {
    @Bind(R.id.id_auto_recycler)
    AutoLoadRecyclerView mAutoLoadRecyclerView;
    private HeadAdapter mHeadAdapter;
    private PTLGridLayoutManager gridLayoutManager;
    /**
     * Running sum of the counts read from non-video entries; it is never reset here, so repeated
     * parses add up.
     */
    private int mCurrentNum = 0;
    /**
     * Overwritten by the last count entry parsed; for an entry "x:5:20" it becomes 20.
     */
    private int mTotalNum = 0;
    private List<FileListBean> mdata;
    /**
     * Sent as the string argument of every FILE_LIST request.
     */
    private int mPages = 1;
    private int section = 1;
    private String mDate;


    public static FileVideoFragment getInstance() {
        return new FileVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_file;
    }

    @Override
    protected void initView() {
        //影片资源
        mdata = new ArrayList<>();
        //每行显示2个
        gridLayoutManager = new PTLGridLayoutManager(2, 1, false);
        mAutoLoadRecyclerView.setLayoutManager(gridLayoutManager);
        // 下拉刷新
        mAutoLoadRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAutoLoadRecyclerView.completeLoad(0);
                        mAutoLoadRecyclerView.completeRefresh();
                        mAutoLoadRecyclerView.setNoMore(false);
                    }
                }, 100);
            }
        });

        mAutoLoadRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {

            }
        });
        //启动远程获取资源表
        new getFileListThread().start();
    }

    @Override
    protected void lazyFetchData() {

    }


    /**
     * Builds the grid rows from a reply of ';'-separated entries. The list starts with a type 1
     * title row and a type 2 blank row, so an empty reply or one without "mp4" yields just those
     * two. Entries containing "mp4" become type 0 video rows, and other entries containing ':'
     * only update the counters.
     */
    private List<FileListBean> getVideoGridItemByUrl(String recvRet) {

        FileListBean titleBean = new FileListBean();
        titleBean.setType(1);
        titleBean.setTitle("今天");
        FileListBean blankBean = new FileListBean();
        blankBean.setType(2);

        List<FileListBean> fileListBeen = new ArrayList<>();
        fileListBeen.add(titleBean);
        fileListBeen.add(blankBean);
        if (!TextUtils.isEmpty(recvRet)) {
            if (recvRet.contains("mp4")) {
                String[] array = recvRet.split(";");
                for (int i = 0; i < array.length; i++) {
                    if (!array[i].contains("mp4")) {
                        if (array[i].contains(":")) {
                            // For an entry "x:5:20" the text between the first and last ':' is 5,
                            // added to mCurrentNum, and the text after the last ':' is 20, stored
                            // in mTotalNum.
                            int num = Integer.parseInt(array[i].substring(array[i].indexOf(":") + 1,
                                    array[i].lastIndexOf(":")));
                            mCurrentNum += num;
                            mTotalNum = Integer.parseInt(array[i].substring(array[i].lastIndexOf(":") + 1,
                                    array[i].length()));
                        }
                    } else {
                        // cam_name is the file name after the last '/'. The thumbnail and download
                        // URLs share the device address on port 9000 plus the entry's path without
                        // its extension, and end in .jpg and .mp4.
                        String cam_name = array[i].substring(array[i].lastIndexOf("/") + 1,
                                array[i].length());
                        String path = "http://" + new dvrConfig(getContext()).getDvrIP() +
                                ":9000/" + array[i].substring(0, array[i].lastIndexOf(".")) + ".jpg";
                        String vpath = "http://" + new dvrConfig(getContext()).getDvrIP() +
                                ":9000/" + array[i].substring(0, array[i].lastIndexOf(".")) + ".mp4";
                        // The date is the text between the first and last '_' of the file name;
                        // its first eight characters are read as year, month and day and joined
                        // with '-'.
                        String date = cam_name.substring(cam_name.indexOf("_") + 1,
                                cam_name.lastIndexOf("_"));
                        String y = date.substring(0, 4);
                        String m = date.substring(4, 6);
                        String d = date.substring(6, 8);
                        FileListBean bean = new FileListBean();
                        // getVideoTotalTime gives milliseconds, which getVideoTime turns into an
                        // mm:ss label; the raw entry is kept as the play path.
                        bean.setDuration(getVideoTime(getVideoTotalTime(array[i])));
                        bean.setName(cam_name);
                        bean.setIcon(path);
                        bean.setDownurl(vpath);
                        bean.setPlaypath(array[i]);
                        bean.setDate(y + "-" + m + "-" + d);
                        bean.setType(0);
                        fileListBeen.add(bean);
                    }
                }
            }
        }
        return fileListBeen;
    }


    /**
     * Formats a millisecond length as minutes and seconds, so 14000 gives "00:14"; only minutes 00
     * to 59 show, so 3660000 (61 minutes) prints "01:00".
     */
    private String getVideoTime(long videoTotalTime) {
        //日期格式化类
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // A length, not a time of day: no time zone offset applies.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(videoTotalTime);
    }

    /**
     * Derives the clip length in milliseconds from start and end stamps in the file name. It takes
     * the name after the last '/', then keeps the text between the first '_' found from index 1
     * and the first '.'. It splits that text on '_' into start and end. In a 14-character stamp,
     * characters 10-11 are minutes and 12-13 are seconds.
     */
    protected int getVideoTotalTime(String fileUrl) {
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1,
                fileUrl.length());
        String tempName = fileName.substring(fileName.indexOf('_', 1) + 1,
                fileName.indexOf("."));
        String array[] = tempName.split("_");
        int sminutes = Integer.parseInt(array[0].substring(10,
                array[0].length() - 2));
        int sseconds = Integer.parseInt(array[0].substring(12,
                array[0].length()));
        int eminutes = Integer.parseInt(array[1].substring(10,
                array[1].length() - 2));
        int eseconds = Integer.parseInt(array[1].substring(12,
                array[1].length()));
        // Borrows a minute when seconds run backwards, then treats a lower end minute as crossing
        // the hour. Start 09:58 and end 10:12 give eseconds 72 and eminutes 9, so (9-9)*60+14 = 14
        // s. Start 59:50 and end 00:10 give 70 and -1, then 59, so 20 s. Hours are not read, so
        // the result stays under one hour.
        if (eseconds < sseconds) {
            eseconds += 60;
            eminutes -= 1;
        }
        if (eminutes < sminutes) {
            eminutes += 60;
        }
        int timediff = (eminutes - sminutes) * 60 + (eseconds - sseconds);
        return timediff * 1000;
    }

    class MyOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Only passes each scroll callback on to the base class.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    }

    //线程，异步接收设备资源表
    class getFileListThread extends Thread {
        String recvRet;
        int count;

        /**
         * Runs on the thread that constructs it, so the dialog shows before start(); the UI
         * runnable closes it whether or not a list arrived.
         */
        getFileListThread() {
            startProgressDialog();
            count = 0;
        }

        @Override
        public void run() {
            super.run();
            //异步接收一个工作资源表，最多发4次
            while (count <= 3) {
                // Each try sends FILE_LIST with mPages, waits 200 ms and reads one reply. A null
                // reply or one without "mp4" counts as a miss, and four misses take at least 800
                // ms. recvRet keeps the last reply even then, which is why the UI step checks it
                // again.
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.FILE_LIST, mPages + "", 0);
                ThreadSleepUtils.sleep(200);
                recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.FILE_LIST);
                if (recvRet == null || !recvRet.contains("mp4")) {
                    count++;
                    if (count > 3) {
                        break;
                    }
                    continue;
                }
                break;
            }
            // Parsing and adapter setup run on the UI thread because they touch the views. Each
            // success replaces mdata and the whole adapter. A screen left meanwhile gets nothing.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or mp4-less reply leaves the previous adapter in place, but the
                    // dialog is still closed.
                    if (!TextUtils.isEmpty(recvRet)) {
                        if (recvRet.contains("mp4")) {
                            mdata = getVideoGridItemByUrl(recvRet);
                            mHeadAdapter = new HeadAdapter(getContext(), mdata);
                            mAutoLoadRecyclerView.setAdapter(mHeadAdapter);
                        }
                    }
                    stopProgressDialog();
                }
            });

        }
    }

}
