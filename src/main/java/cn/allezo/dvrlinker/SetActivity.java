/*
 * Shows the recorder settings as a grouped list and turns each user action into a command for the
 * device. initView fills the adapter and listens for taps. Switch rows report through OnCommand,
 * picker rows open SetCommonActivity, and time sync, formatting and reset go straight to the
 * device. Each command runs on its own thread: the constructor opens the progress dialog on the
 * caller's thread, and run sends the command on channel 0, waits, then reads the reply. The
 * outcome is posted back to the UI thread, where the cached dvrConfig is updated, the list
 * refreshed, a toast shown and the dialog closed.
 */
package cn.allezo.dvrlinker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.adapter.SetAdapter;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.utils.ThreadSleepUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetActivity extends BaseActivity implements SetAdapter.CommandListener {
    /**
     * List model shared by initView and every worker callback, which calls notifyDataSetChanged on
     * it after a confirmed change.
     */
    private SetAdapter mAdapter;
    private String[] mTitles;//分组名
    /**
     * Local copy of the device settings. It supplies the firmware version and the parking-monitor
     * state, and is written only after the device confirms a change.
     */
    private dvrConfig mConfig;
    @Bind(R.id.id_img_set_back)
    ImageView id_img_set_back;
    @Bind(R.id.id_lv_set)
    ListView id_lv_set;
    /**
     * Hours chosen in the parking-monitor dialog, kept as text because it is sent to the device
     * unchanged and parsed back into the stored setting afterwards.
     */
    private String recordSwitch;//记录停车监控value

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //get layout resouce id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    //initialize view
    @Override
    protected void initView() {
        // Created first because the rows added below depend on the stored firmware version.
        mConfig = new dvrConfig(this);
        //add group
        mTitles = new String[]{
                getString(R.string.video_and_audio),
                getString(R.string.setting_of_equipment)
        };
        // Rows are later identified only by their text, so the strings added here must match those
        // compared in OnCommand and onItemClick.
        mAdapter = new SetAdapter(this);
        id_lv_set.setAdapter(mAdapter);
        // Switch rows in the adapter report their title and new state to OnCommand through this
        // listener.
        mAdapter.setCommandListener(this);

        // 在adapter中添加数据项
        for (int i = 0; i < mTitles.length; i++) {
            // Each group starts with a separator row carrying the group title, followed by its
            // setting rows.
            mAdapter.addSeparatorItem(mTitles[i]);
            if (i == 0) {//第一组添加信息
                mAdapter.addItem(getString(R.string.video_resolution));
                mAdapter.addItem(getString(R.string.video_segmentation));
                mAdapter.addItem(getString(R.string.time_watermark));
                mAdapter.addItem(getString(R.string.recording));
            } else if (i == 1) {//第二组添加信息
                // Mirror, flip, parking monitor and CVBS rows appear only when the stored version
                // contains "c07" in any letter case. Otherwise the second group has eight setting
                // rows instead of twelve.
                if (mConfig.getDvrVersion().toLowerCase().indexOf("c07") != -1) {
                    mAdapter.addItem(getString(R.string.mirror));
                    mAdapter.addItem(getString(R.string.flip));
                    mAdapter.addItem(getString(R.string.time_record_on));
                    mAdapter.addItem(getString(R.string.cvbs));
                }
                mAdapter.addItem(getString(R.string.power_frequency));
                mAdapter.addItem(getString(R.string.space_title));
                mAdapter.addItem(getString(R.string.gsensor));
                mAdapter.addItem(getString(R.string.format_the_TF_card));
                mAdapter.addItem(getString(R.string.synchronization_of_phone_time));
                mAdapter.addItem(getString(R.string.restore_the_default_value));
                mAdapter.addItem(getString(R.string.wifi_pwd));
                mAdapter.addItem(getString(R.string.version_number));
            }
        }
        // Taps are routed by row text in setItemOnClick. A row whose text matches no branch there,
        // such as a switch row, does nothing when tapped.
        id_lv_set.setOnItemClickListener(new setItemOnClick());

    }

    @OnClick({R.id.id_img_set_back})
    public void onViewClicked(View view) {
        // The back image is the only view bound to this handler, and all it does is close the
        // screen.
        switch (view.getId()) {
            case R.id.id_img_set_back:
                finish();
                break;
        }
    }

    @Override
    public void OnCommand(String title, boolean isChecked) {
        // Titles are compared with the same localized strings used when the rows were added, so
        // each switch maps to one worker thread. A title with no match sends nothing.
        if (title.equals(getString(R.string.time_watermark))) {
            new osdSwitchThread(isChecked).start();//开启线程，开启关闭osd 时间水印
        } else if (title.equals(getString(R.string.recording))) {//录音开关
            new VoiceSwitchThread(isChecked).start();
        } else if (title.equals(getString(R.string.cvbs))) {//cvbs
            new cvbsSwitchThread(isChecked).start();
        } else if (title.equals(getString(R.string.mirror))) {//镜面反转
            new MirrorSwitchThread(isChecked).start();
        } else if (title.equals(getString(R.string.flip))) {//画面翻转
            new ImgRevSwitchThread(isChecked).start();
        }
    }

    /**
     * 开启SetCommonActivity
     */
    private void startSetCommonActivity(String title, int settingItem, String[] data) {
        // The caller's title, an item number (the list passes 1, 2, 7 or 9) and the option labels
        // are handed over under the keys "title", "item" and "data".
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("item", settingItem);
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", data);
        intent.putExtras(bundle);
        intent.setClass(SetActivity.this, SetCommonActivity.class);
        startActivity(intent);
        // The screen finishes after the launch, so the next screen replaces it instead of sitting
        // on top of it.
        finish();
    }

    /**
     * 画面翻转开关
     */
    class ImgRevSwitchThread extends Thread {
        /**
         * Written on the worker thread and read later in the runnable posted to the UI thread.
         */
        String result;
        boolean isstart;

        ImgRevSwitchThread(boolean isstart) {
            // The progress dialog opens in the constructor, which runs on the caller's UI thread
            // before the worker starts. The posted runnable closes it in both branches.
            startProgressDialog();
            this.isstart = isstart;
        }

        @Override
        public void run() {
            super.run();
            // The requested state is sent as "1" or "0". After a 200 ms pause the same command
            // code is read back, and only a reply of exactly "1" counts as success.
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_REVERSAL_ON, isstart ? "1" : "0", 0);
            ThreadSleepUtils.sleep(200);
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_REVERSAL_ON);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        // The cached flip state changes only after the device confirms, so a
                        // failed command leaves the stored value as it was.
                        mConfig.setDevImgRev(isstart ? 1 : 0);
                        mAdapter.notifyDataSetChanged();
                        stopProgressDialog();
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 镜面反转开关
     */
    class MirrorSwitchThread extends Thread {
        String result;
        boolean isstart;

        MirrorSwitchThread(boolean isstart) {
            startProgressDialog();
            this.isstart = isstart;
        }

        @Override
        public void run() {
            super.run();
            // Same send, 200 ms wait and read-back pattern as the flip thread, using the mirror
            // command code.
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_MIRROR_ON, isstart ? "1" : "0", 0);
            ThreadSleepUtils.sleep(200);
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_MIRROR_ON);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        // Stored as 1 or 0 to match the value that was sent.
                        mConfig.setDevImgMirr(isstart ? 1 : 0);
                        mAdapter.notifyDataSetChanged();
                        stopProgressDialog();
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 停车监控
     */
    class TimeRecordSwitchThread extends Thread {
        /**
         * Reply text from the device. Only an exact "1" is taken as success.
         */
        String result;
        String value;

        /**
         * The value is the hours text from the picker ("6", "12" or "24"), or "0" to switch the
         * monitor off. It is sent unchanged.
         */
        TimeRecordSwitchThread(String value) {
            startProgressDialog();
            this.value = value;
        }

        @Override
        public void run() {
            super.run();
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_TIME_RECORD, value, 0);
            ThreadSleepUtils.sleep(200);
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_TIME_RECORD);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        // Integer.parseInt turns the sent text back into a number: "12" becomes 12
                        // and "0" becomes 0. onItemClick later tests this stored number to choose
                        // between opening the picker and sending "0".
                        mConfig.setDevTimeRecordOn(Integer.parseInt(value));
                        mAdapter.notifyDataSetChanged();
                        stopProgressDialog();
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * cvbs线程
     */
    class cvbsSwitchThread extends Thread {
        String result;
        boolean isstart;

        cvbsSwitchThread(boolean isstart) {
            startProgressDialog();
            this.isstart = isstart;
        }

        @Override
        public void run() {
            super.run();
            // CVBS follows the same send-and-confirm pattern. Its row exists only on versions
            // containing "c07".
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_CVBS_CTRL, isstart ? "1" : "0", 0);
            ThreadSleepUtils.sleep(200);
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_CVBS_CTRL);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        mConfig.setDvrCVBS(isstart ? 1 : 0);
                        mAdapter.notifyDataSetChanged();
                        stopProgressDialog();
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 录音开关
     */
    class VoiceSwitchThread extends Thread {
        boolean isstart;
        String result;

        VoiceSwitchThread(boolean isstart) {
            startProgressDialog();
            this.isstart = isstart;
        }

        @Override
        public void run() {
            super.run();
            // The interrupt is caught and printed here, so an interrupt only shortens the wait and
            // the reply is still read.
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_RECODE_VOLUE, isstart ? "1" : "0", 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_RECODE_VOLUE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        mConfig.setDvrVoiceState(isstart ? 1 : 0);
                        mAdapter.notifyDataSetChanged();
                        stopProgressDialog();
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 时间水印(osd)开关
     */
    class osdSwitchThread extends Thread {
        String result;
        boolean isstart = false;

        osdSwitchThread(boolean isstart) {
            startProgressDialog();
            this.isstart = isstart;
        }

        @Override
        public void run() {
            super.run();
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_DEV_OSD, isstart ? "1" : "0", 0);
            ThreadSleepUtils.sleep(200);
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_DEV_OSD);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        // The watermark setting is cached as 1 or 0 after a "1" reply.
                        mConfig.setDvrOSD(isstart ? 1 : 0);
                        mAdapter.notifyDataSetChanged();
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 恢复默认值
     */
    class RestoreDefaultThread extends Thread {
        String result;

        RestoreDefaultThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            // Reset sends an empty payload.
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_RESET_DEFAULT, "", 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_RESET_DEFAULT);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any non-empty reply counts as success here, unlike the switch threads, which
                    // need "1". Only then are the cached settings reset to their defaults.
                    if (!TextUtils.isEmpty(result)) {
                        showToast(getString(R.string.set_success));
                        mConfig.restoreDefaultValue();
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 时间同步
     */
    class SynchronousTimeThread extends Thread {
        String recvRet;

        SynchronousTimeThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            // The phone's local time is sent as text in the pattern yyyy-MM-dd HH:mm:ss, which is
            // 19 characters with a 24-hour clock, in ASCII digits whatever the phone's language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Formatted on the worker just before sending, so the time sent is the moment the
            // thread runs.
            String date = sdf.format(new Date());
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DATE_TIME_SET, date, 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DATE_TIME_SET);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success needs an exact "1" reply. Nothing is stored locally either way.
                    if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                        showToast(getString(R.string.set_success));
                    } else {
                        showToast(getString(R.string.set_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 格式化TF卡
     */
    class FormatTFCardThread extends Thread {
        String result;
        /**
         * Poll counter. It starts at 0 because each confirmed tap creates a fresh thread.
         */
        int count;

        FormatTFCardThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            try {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_FORMAT_SDCARD, "", 0);
                // The first reply comes 1.5 s after the request and is only logged. The loop
                // always runs at least once and overwrites result before anything checks it.
                Thread.sleep(1500);
                result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_FORMAT_SDCARD);
                LogUtil.e("Format result1=" + result);
                // 轮询格式化状态，"70"表示完成，最多10次
                while (count < 10) {
                    // Each poll sends "s" as payload, waits 1 s and reads the reply again.
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_FORMAT_SDCARD, "s", 0);
                    Thread.sleep(1000);
                    result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_FORMAT_SDCARD);
                    LogUtil.e("Format result=" + result);
                    // When the reply is "70", the || short-circuits and count is not incremented.
                    // Otherwise count++ compares the old value with 9, so polls one to nine
                    // continue and the tenth breaks. That gives at most ten polls and about 11.5 s
                    // of waiting in all.
                    if ((!TextUtils.isEmpty(result) && result.equals("70")) || count++ == 9) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, ends polling early. The UI then
                // sees the last reply read, which is null if the first read never happened.
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "70" shows the success message. "83", any other text and a missing
                    // reply all show the format-failure message.
                    if (!TextUtils.isEmpty(result) && result.equals("70")) {
                        showToast(getString(R.string.format_success));
                    } else if (!TextUtils.isEmpty(result) && result.equals("83")) {
                        showToast(getString(R.string.format_failure));
                    } else {
                        showToast(getString(R.string.format_failure));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * 监听设置列表中item的点击
     */
    class setItemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String title;
            String[] data;
            // Each branch compares the tapped row's text with a localized string, so branch order
            // does not matter.
            if (mAdapter.getItem(position).equals(getString(R.string.video_resolution))) {//视频分辨率
                title = getString(R.string.video_resolution);
                data = new String[]{getString(R.string.resolution1080p), getString(R.string.resolution720p)};
                startSetCommonActivity(title, 1, data);
            } else if (mAdapter.getItem(position).equals(getString(R.string.video_segmentation))) {//视频分段
                title = getString(R.string.video_segmentation);
                data = new String[]{getString(R.string.one_min), getString(R.string.three_min), getString(R.string.five_min)};
                startSetCommonActivity(title, 2, data);
            } else if (mAdapter.getItem(position).equals(getString(R.string.wifi_pwd))) {//WiFi密码
                startThenKill(WiFiPwdActivity.class);
            } else if (mAdapter.getItem(position).equals(getString(R.string.power_frequency))) {//电源频率
                title = getString(R.string.power_frequency);
                data = new String[]{getString(R.string.frequency_50), getString(R.string.frequency_60)};
                startSetCommonActivity(title, 7, data);
            } else if (mAdapter.getItem(position).equals(getString(R.string.space_title))) {//空间分配
                // Like startSetCommonActivity, this launch also finishes the current screen.
                startActivity(new Intent(SetActivity.this, SpaceDistributionActivity.class));
                finish();
            } else if (mAdapter.getItem(position).equals(getString(R.string.gsensor))) {//gsensor
                title = getString(R.string.gsensor);
                data = new String[]{getString(R.string.close), getString(R.string.low), getString(R.string.middle), getString(R.string.high)};
                startSetCommonActivity(title, 9, data);
            } else if (mAdapter.getItem(position).equals(getString(R.string.format_the_TF_card))) {//格式化TF卡
                // Formatting starts only after the user confirms. The cancel callback is empty.
                ShowMessageDialog(SetActivity.this,
                        getString(R.string.mine_prompt),
                        getString(R.string.formatting_sdcard),
                        getString(R.string.ok),
                        getString(R.string.cancel), new MessageCallBack() {
                            @Override
                            public void onMessageCallBackOK() {
                                new FormatTFCardThread().start();
                            }

                            @Override
                            public void onMessageCallBackNO() {

                            }
                        });
            } else if (mAdapter.getItem(position).equals(getString(R.string.synchronization_of_phone_time))) {// 同步手机时间
                // Time sync needs no confirmation and starts at once.
                new SynchronousTimeThread().start();
            } else if (mAdapter.getItem(position).equals(getString(R.string.restore_the_default_value))) {//恢复默认值
                ShowMessageDialog(SetActivity.this,
                        getString(R.string.mine_prompt),
                        getString(R.string.default_value),
                        getString(R.string.ok),
                        getString(R.string.cancel), new MessageCallBack() {
                            @Override
                            public void onMessageCallBackOK() {
                                new RestoreDefaultThread().start();
                            }

                            @Override
                            public void onMessageCallBackNO() {

                            }
                        });
            } else if (mAdapter.getItem(position).equals(getString(R.string.version_number))) {//版本号
                // This dialog only shows the stored version string, and both of its callbacks are
                // empty.
                ShowMessageDialog(SetActivity.this,
                        getString(R.string.version_number),
                        mConfig.getDvrVersion(),
                        getString(R.string.ok),
                        getString(R.string.cancel), new MessageCallBack() {
                            @Override
                            public void onMessageCallBackOK() {

                            }

                            @Override
                            public void onMessageCallBackNO() {

                            }
                        });
            } else if (mAdapter.getItem(position).equals(getString(R.string.time_record_on))) {
                // When the stored parking-monitor value is 0, the tap opens an hours picker. Any
                // other value sends "0" at once, with no dialog.
                if (mConfig.getDevTimeRecordOn() == 0) {
                final String[] hours = {"6小时", "12小时", "24小时"};
                // 与默认选中的第一项保持一致
                recordSwitch = "6";
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SetActivity.this);
                    alertDialog.setTitle("停车监控");
                alertDialog.setSingleChoiceItems(hours, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Matching is by substring of the label: "6小时" contains "6" and "12小时"
                        // contains "12", so "24小时" falls through to the else branch.
                        if (hours[which].contains("6")){
                            recordSwitch = "6";
                        }else if (hours[which].contains("12")){
                            recordSwitch = "12";
                        }else {
                            recordSwitch = "24";
                        }
                    }
                });
                    // The negative button carries the OK label and acts as the confirm button. It
                    // opens a second confirmation before anything is sent.
                    alertDialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ShowMessageDialog(SetActivity.this,
                                getString(R.string.mine_prompt),
                                    getString(R.string.set_time_record_message),
                                getString(R.string.ok),
                                getString(R.string.cancel), new MessageCallBack() {
                            @Override
                            public void onMessageCallBackOK() {
                                    // recordSwitch is read at confirmation time, so it holds the
                                    // last choice made in the picker, or "6" if the user never
                                    // tapped an option.
                                    new TimeRecordSwitchThread(recordSwitch).start();
                            }

                            @Override
                            public void onMessageCallBackNO() {

                            }
                        });
                    }
                });
                AlertDialog dialog = alertDialog.create();
                // Touching outside closes the picker without sending anything.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                } else {
                    new TimeRecordSwitchThread("0").start();
                }
            }
        }
    }


}
