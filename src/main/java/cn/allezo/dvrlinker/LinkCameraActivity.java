/*
 * Connects to the camera device and hands over to the live screen. onResume starts a worker thread
 * that registers the device and polls its state until it reports 1. The worker then asks for the
 * device's status, parses the reply into a dvrConfig stored on App, and sends the system time from
 * App. Finally it opens LiveActivity and finishes, posting status text and toasts along the way.
 * onPause signals the worker to stop, and a later resume starts a new one from the beginning.
 */
package cn.allezo.dvrlinker;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;

import com.orhanobut.logger.Logger;

public class LinkCameraActivity extends BaseActivity {
    private final static String TAG = LinkCameraActivity.class.getSimpleName();

    /**
     * Set in onResume and cleared in onPause; a thread that ends by itself stays referenced, so a
     * further resume without a pause starts no second one.
     */
    private DevConnectStateThread mDevConnectStateThread;
    @Bind(R.id.iv_wait_progress)
    ImageView iv_wait_progress;
    @Bind(R.id.tv_link_state)
    TextView tv_link_state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_camera;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mDevConnectStateThread == null) {
            mDevConnectStateThread = new DevConnectStateThread();
            mDevConnectStateThread.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDevConnectStateThread != null) {
            // This only clears isrun, which ends the connect and status loops; a stopped thread
            // opens no screen.
            mDevConnectStateThread.stopDevConnectStateThread();
            mDevConnectStateThread = null;
        }
    }


    class DevConnectStateThread extends Thread {
        private boolean isrun;
        private boolean isSuccess;
        private int linkState;
        /**
         * Last status reply, tested again after the loop to choose between LiveActivity and
         * failure.
         */
        private String recvRet;

        /**
         * Runs on the UI thread inside onResume and starts the waiting animation; the image
         * background must be an AnimationDrawable or the cast throws.
         */
        DevConnectStateThread() {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_wait_progress.getBackground();
            animationDrawable.start();
        }

        public void stopDevConnectStateThread() {
            isrun = false;
        }

        @Override
        public void run() {
            super.run();
            try {
                isrun = true;
                int num = 0;
                AVAPIs.getInstance().Add_Device(AVAPIs.DEVICE_ID);
                // num runs 0 to 5 inclusive, so the state is read up to six times with a 200 ms
                // pause after each miss, about 1.2 s in all; only state 1 counts as connected.
                for (; num <= 5; num++) {
                    if (!isrun)
                        break;
                    linkState = AVAPIs.getInstance().GetDeviceState(AVAPIs.DEVICE_ID);
                    Logger.d("linkSte:" + linkState);
                    if (linkState == 1) {
                        isSuccess = true;
                        break;
                    }
                    Thread.sleep(200);
                }
                if (isSuccess) {
                    // Up to five status attempts, however late the device came online. A stopped
                    // thread leaves the exchange to the one that the next resume starts.
                    num = 0;
                    while (isrun && num < 5) {
                        AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DEVICE_STATUS_GET, "", 0);
                        Thread.sleep(200);
                        recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DEVICE_STATUS_GET);
                        LogUtil.d("recvRet:" + recvRet);
                        // A reply counts as status only if it is non-empty and contains both ':'
                        // and '-'; anything else uses up one of the five attempts.
                        if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {
                            dataParse(recvRet);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_link_state.setText("正在或者设备信息");
                                }
                            });
                            // The time sync runs once, after a valid status reply; its answer only
                            // changes the text shown and does not decide which screen follows.
                            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DATE_TIME_SET, App.getInstance().getSystemTime(), 0);
                            Thread.sleep(200);
                            final String result = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DATE_TIME_SET);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("0".equals(result)) {
                                        isSuccess = true;
                                        tv_link_state.setText("同步系统时间成功");
                                    } else {
                                        tv_link_state.setText("同步系统时间失败");
                                    }
                                }
                            });
                            break;
                        }
                        num++;
                    }

                    // A stop during the exchange returns without finishing, so the screen stays
                    // open for the next resume.
                    if (!isrun) {
                        return;
                    }
                    // The same reply test as in the loop decides the outcome: a valid status reply
                    // leads to LiveActivity, otherwise a toast and finish.
                    if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {
                        startActivity(LiveActivity.class);
                        finish();
                    } else {
                        showToast("读取设备信息失败");
                        finish();
                    }

                } else {
                    // Reached when the device never reported state 1 in six reads, or when the
                    // thread was stopped while polling; either way the screen closes without a
                    // message.
                    finish();
                }
            } catch (Exception e) {
                // Any exception along the way, including an interrupted sleep or a parse error
                // from dataParse, ends in the toast and finish.
                e.printStackTrace();
                showToast("读取设备信息失败");
                finish();
            }
        }

    }

    /**
     * Called on the worker thread. It repeats the reply test, so a non-status string leaves the
     * stored config untouched, while a valid reply replaces App's dvrConfig with a fresh one built
     * from it.
     */
    private void dataParse(String result) {
        if (TextUtils.isEmpty(result) || !result.contains(":") || !result.contains("-"))
            return;

        dvrConfig mDvrConfig = new dvrConfig(this);
        // Comma-separated fields are read by position: 0 resolution, 2 duration, 3 OSD, 4 voice, 5
        // G-sensor, 6 volume, 7 TF capacity, 9 version, 10 IP, 11 Wi-Fi name, 12 frequency, 13
        // G-sensor capacity, 14 CVBS. Fewer than 15 fields, or a non-numeric int field, throws,
        // and run() catches it, says so and finishes.
        String[] split =result.split(",");
        mDvrConfig.setDvrResolution(Integer.parseInt(split[0]));
        mDvrConfig.setDvrVideoDurate(Integer.parseInt(split[2]));
        mDvrConfig.setDvrOSD(Integer.parseInt(split[3]));
        mDvrConfig.setDvrVoiceState(Integer.parseInt(split[4]));
        mDvrConfig.setDvrGsensor(Integer.parseInt(split[5]));
        mDvrConfig.setDvrVolume(Integer.parseInt(split[6]));
        // Parsing and then appending "" stores the capacity as a plain decimal string, so "032" is
        // kept as "32" and a non-number throws.
        mDvrConfig.setDvrTFCapacity(Integer.parseInt(split[7])+"");
        mDvrConfig.setDvrVersion(split[9]);
        mDvrConfig.setDvrIP(split[10]);
        mDvrConfig.setDvrWiFiName(split[11]);
        mDvrConfig.setDvrFrequency(Integer.parseInt(split[12]));
        mDvrConfig.setDvrGsensorCapacity(Integer.parseInt(split[13])+"");
        mDvrConfig.setDvrCVBS(Integer.parseInt(split[14]));
        // Fields 1 and 8 are never read. The config is published only after every parse succeeds,
        // so a bad reply leaves the previous one in App.
        App.getInstance().setDvrConfig(mDvrConfig);
    }
}
