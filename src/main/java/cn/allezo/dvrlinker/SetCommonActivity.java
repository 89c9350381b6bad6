/*
 * Shows a list of choices for one device setting and sends the tapped choice to the device.
 * initView reads a title, choice labels and an item code from the launching Intent, and the item
 * code decides which worker thread a tap starts. Each thread is built on the UI thread, where it
 * opens the progress dialog. On its own thread it skips sending when the cached dvrConfig already
 * holds the same value; otherwise it sends the command, waits 200 ms and reads the reply. The
 * outcome is applied through runOnUiThread, where only the reply "1" updates the cache and the
 * list, and each branch closes the dialog.
 */
package cn.allezo.dvrlinker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.adapter.SetComAdapter;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;

/**
 * 设置通用界面
 */

public class SetCommonActivity extends BaseActivity {
    /**
     * Set by the ViewBinder in bind and nulled in unbind, so these views are usable only between
     * those two calls.
     */
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_img_set_back)
    ImageView id_img_set_back;
    @Bind(R.id.id_lv_set_conmon)
    ListView  id_lv_set_conmon;
    /**
     * Created only when the Intent carries a data array. Each thread calls notifyDataSetChanged on
     * it after a successful set.
     */
    private SetComAdapter mAdapter;
    private String        mTitle;//标题
    private String[]      mData;//数据
    /**
     * Item code from the "item" extra, 0 when absent. Only 1, 2, 7 and 9 start a thread, so with
     * any other code a tap does nothing.
     */
    private int           mItem;
    /**
     * Holds the device's last confirmed values. The threads read it to skip repeat sends and write
     * to it only after the device replies "1".
     */
    private dvrConfig mConfig;//缓存配置类

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_common;
    }

    @Override
    protected void initView() {
        // Must be created before the list can be tapped, because every thread reads mConfig in
        // run.
        mConfig = new dvrConfig(this);
        initData();
        id_tv_title.setText(mTitle);
        // Without a data array no adapter or item listener is attached, so the list stays empty
        // and no thread can start.
        if (mData != null) {
            mAdapter = new SetComAdapter(this, mData, mItem);
            id_lv_set_conmon.setAdapter(mAdapter);
            id_lv_set_conmon.setOnItemClickListener(new ComItemOnClick());
        }
    }

    /**
     * 初始化界面中的数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mItem = intent.getIntExtra("item", 0);
            mData = getIntent().getExtras().getStringArray("data");
        }
    }


    @OnClick({R.id.id_img_set_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_set_back:
                startThenKill(SetActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, then SetActivity is opened through startThenKill, the
        // same way the back image does it.
        startThenKill(SetActivity.class);
    }

    private class ComItemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the tapped row index and is passed unchanged; each thread maps it to a
            // device value itself.
            switch (mItem) {//根据不同界面修改相应参数
                case 1:
                    new SetResolutionThread(position).start();
                    break;
                case 2:
                    new SetVideoTimeThread(position).start();
                    break;
                case 7:
                    new SetFrequencyThread(position).start();
                    break;
                case 9:
                    new SetGsensorThread(position).start();
                    break;

            }

        }
    }

    /**
     * Gsensor 线程
     */
    class SetGsensorThread extends Thread {
        /**
         * Written on the worker thread and read in the posted Runnable, which is queued only after
         * the write.
         */
        String recvRet;
        private int    enable;

        /**
         * Built inside onItemClick on the UI thread, so the dialog can be shown directly here,
         * while run must go through runOnUiThread to touch the UI.
         */
        SetGsensorThread(int enable) {
            /**启动进度条*/
            startProgressDialog();
            this.enable = enable;
        }

        @Override
        public void run() {

            // The row position itself is the value compared and sent, e.g. tapping row 1 sends
            // "1".
            if (enable == mConfig.getDvrGsensor()) {//重复设置不重复发送命令
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                    }
                });
                // Returning here sends nothing; the dialog opened in the constructor is still
                // closed by the Runnable above.
                return;
            }
            /**设置Gsensor的值*/
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_DEV_G_SENSOR, enable + "", 0);
            try {
                // The pause gives the device time to answer before avRecvIOCtrl reads the reply
                // for the same command code.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            /**接收设备返回的结果*/
            recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_DEV_G_SENSOR);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(recvRet)) {
                        // Only the exact reply "1" counts as success. An empty or different reply
                        // shows the failure toast and leaves the cache unchanged.
                        if (recvRet.equals("1")) {
                            mConfig.setDvrGsensor(enable);
                            mAdapter.notifyDataSetChanged();
                            showToast(getString(R.string.set_success));
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 设置电压频率
     */
    class SetFrequencyThread extends Thread {
        private int    enable;
        private String recvRet;

        SetFrequencyThread(int enable) {
            /**启动进度条*/
            startProgressDialog();
            this.enable = enable;
        }

        @Override
        public void run() {
            String value = "";
            // Row 0 maps to the text "50" and row 1 to "60". The text is what the device receives.
            switch (enable) {
                case 0:
                    value = 50 + "";
                    break;
                case 1:
                    value = 60 + "";
                    break;
            }
            // The cache keeps a code rather than the text: row 0 becomes 5 and row 1 becomes 6.
            // The duplicate check below compares these codes.
            if (enable == 0) {
                enable = 5;
            } else {
                enable = 6;
            }
            if (enable == mConfig.getDvrFrequency()) {//重复设置不重复发送命令
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                    }
                });
                return;
            }
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_POWER_FREQUENCY, value, 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_POWER_FREQUENCY);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(recvRet)) {
                        if (recvRet.equals("1")) {
                            // enable now holds the mapped code, so a later tap on the same row
                            // matches the cache and is skipped.
                            mConfig.setDvrFrequency(enable);
                            mAdapter.notifyDataSetChanged();
                            showToast(getString(R.string.set_success));
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });

        }

    }

    /**
     * 设置录像时长
     */
    class SetVideoTimeThread extends Thread {
        private int    enable;
        String recvRet;
        String mTimeVideo;

        SetVideoTimeThread(int enable) {
            /**启动进度条*/
            startProgressDialog();
            // mTimeVideo starts empty and is filled in run from the tapped row.
            mTimeVideo = "";
            this.enable = enable;
        }

        @Override
        public void run() {
            LogUtil.e("enable=" + enable + ",getDvrVideoDurate="+mConfig.getDvrVideoDurate());
            // Rows 0, 1 and 2 become 1, 3 and 5 in both mTimeVideo and enable, e.g. tapping row 1
            // sends "3" and compares 3 with the cached duration.
            switch (enable) {//根据不同值设置不同值
                case 0:
                    mTimeVideo = 1 + "";
                    enable = 1;
                    break;
                case 1:
                    mTimeVideo = 3 + "";
                    enable = 3;
                    break;
                case 2:
                    mTimeVideo = 5 + "";
                    enable = 5;
                    break;
            }
            if (enable == mConfig.getDvrVideoDurate()) {//重复设置不重复发送命令
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                    }
                });
                return;
            }

            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_DEV_VIDEO_TIME, mTimeVideo, 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_DEV_VIDEO_TIME);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(recvRet)) {
                        if (recvRet.equals("1")) {
                            // The parsed text equals enable, e.g. 3 for row 1, so the cache
                            // matches the value the duplicate check uses.
                            mConfig.setDvrVideoDurate(Integer.parseInt(mTimeVideo));
                            mAdapter.notifyDataSetChanged();
                            showToast(getString(R.string.set_success_and_restart));
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Works like the G-sensor thread: the row position is sent as text and cached unchanged on
     * success, but success shows the success-and-restart message.
     */
    private class SetResolutionThread extends Thread {
        private int    enable;
        private String recvRet;

        SetResolutionThread(int enable) {
            /**启动进度条*/
            startProgressDialog();
            this.enable = enable;
        }

        @Override
        public void run() {
            // As with the G-sensor, the cached resolution is compared with the raw row index.
            if (enable == mConfig.getDvrResolution()) {//重复设置不重复发送命令
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        stopProgressDialog();
                    }
                });
                return;
            }
            //发送切换分辨率命令
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.SET_VIDEO_RESOLUTION, enable + "", 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.SET_VIDEO_RESOLUTION);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(recvRet)) {
                        if (recvRet.equals("1")) {
                            mConfig.setDvrResolution(enable);
                            mAdapter.notifyDataSetChanged();
                            showToast(getString(R.string.set_success_and_restart));
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });

        }

    }

}
