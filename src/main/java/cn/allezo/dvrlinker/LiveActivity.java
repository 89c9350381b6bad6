/*
 * Shows a device's live video and sends it control requests. When the SurfaceView's surface
 * exists, a socket thread asks the device to enable streaming and opens a TCP connection to its IP
 * on PORT. That thread reads 32-byte headers, each followed by a frame that goes to a decoder
 * drawing on the surface; byte 27 of each header also sets mVideoState. Button clicks start short
 * worker threads that send a request through AVAPIs, poll for the reply, and then, on the UI
 * thread, toast the outcome and close the progress dialog they opened. A self-rescheduling handler
 * message blinks the recording label, and a guarded toggle switches between portrait and a
 * landscape full-screen layout.
 */
package cn.allezo.dvrlinker;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.basemodel.utils.SettingUtil;
import cn.allezo.dvrlinker.decode.dvrDecode;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.utils.ChangeOrientationHandler;
import cn.allezo.dvrlinker.utils.OrientationSensorListener;
import cn.allezo.dvrlinker.utils.ScreenAction;
import cn.allezo.dvrlinker.utils.ThreadSleepUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;

/**
 * 说明：实时视频页面
 */

public class LiveActivity extends BaseActivity implements ScreenAction.ScreenListen {
    @Bind(R.id.id_rl_title)
    RelativeLayout id_rl_title;
    @Bind(R.id.id_snap_full_screen_layout)
    RelativeLayout id_snap_full_screen_layout;
    @Bind(R.id.id_full_screen_back)
    RelativeLayout id_full_screen_back;
    @Bind(R.id.id_img_disconnect)
    Button id_img_disconnect;
    @Bind(R.id.id_img_set)
    Button id_img_set;
    @Bind(R.id.id_sv_live)
    SurfaceView mSurfaceView;
    @Bind(R.id.id_live_layout)
    RelativeLayout id_live_layout;
    @Bind(R.id.id_img_video_file)
    Button id_img_video_file;
    @Bind(R.id.id_img_video_voice)
    ImageView id_img_video_voice;

    @Bind(R.id.id_img_pic_file)
    Button id_img_pic_file;
    @Bind(R.id.id_taking_pic_layout)
    RelativeLayout id_taking_pic_layout;
    @Bind(R.id.id_img_lable)
    ImageView id_img_lable;
    @Bind(R.id.id_img_snap_show)
    ImageView id_img_snap_show;
    @Bind(R.id.id_screen_switch)
    ImageView id_screen_switch;

    /**
     * volatile because the socket thread writes it from each stream header while the UI thread
     * reads it for clicks and for the blinking label.
     */
    private volatile boolean mVideoState;
    private boolean isFullScreen;
    /**
     * True for 1500 ms after each orientation switch; while it is set, the switch icon and the
     * full-screen back button are ignored.
     */
    private boolean mFullScreenAction;
    private Socket mSocket = null;
    /**
     * Carries the RECORD_LABLE message that keeps the label blinking; onDestroy empties its queue.
     */
    private MyHandler sHandler = new MyHandler(this);
    private static final int PORT = 9002;
    /**
     * RECORD_LABLE is a Message.what value, while the JUMP_ codes pick the destination after
     * recording stops, so JUMP_SET sharing the value 0 never clashes.
     */
    private static final int RECORD_LABLE = 0;
    private static final int JUMP_SET = 0;
    private static final int JUMP_VIDEO_FILE = 1;
    private static final int JUMP_PIC_FILE = 2;
    private OrientationSensorListener listener;
    private Handler handler;
    private SensorManager sm;
    private Sensor sensor;
    private Surface mSurface;
    private dvrDecode mDvrDecode;
    /**
     * Portrait size of the live layout computed in initView, reused when leaving full screen.
     */
    private int height;
    private int width;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the live view is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts the blink loop: recordLable queues RECORD_LABLE, MyHandler calls recordLable
        // again, and so on every 500 ms until onDestroy removes the messages.
        recordLable();
        //创建Handler
        handler = new ChangeOrientationHandler(this);
        //获得传感器管理器
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        //获得重力传感器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Accelerometer readings go to OrientationSensorListener, which reports through the
        // ChangeOrientationHandler created above; onDestroy unregisters it.
        listener = new OrientationSensorListener(handler);
        //注册事件监听
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        // Registers this activity with ScreenAction; directionCallback does nothing, and onDestroy
        // sets the listener back to null.
        ScreenAction.setScreenListen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }


    @Override
    protected void initView() {
        //改变直播布局的宽高
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) id_live_layout.getLayoutParams(); //取得直播布局当前的布局参数
        // The layout is 16:9 at full screen width; for example, a 1080-pixel-wide screen gives
        // 1080 * 9 / 16 = 607 with integer division.
        linearParams.width = SettingUtil.getScreenWidth(this);
        linearParams.height = SettingUtil.getScreenWidth(this) * 9 / 16;

        // Saved so FullScreenSwitch can restore exactly this portrait size.
        height = linearParams.height;
        width = linearParams.width;
    }

    /**
     * One handler for every bound button, dispatched by view id; the binder's listeners route all
     * clicks here.
     */
    @OnClick({R.id.id_full_screen_back, R.id.id_img_disconnect, R.id.id_img_video_file, R.id.id_img_pic_file, R.id.id_img_set, R.id.id_taking_pic_layout, R.id.id_start_record, R.id.id_img_video_voice, R.id.id_snap_full_screen_layout, R.id.id_screen_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_disconnect:
                disConnect();
                break;
            case R.id.id_start_record://开始/停止拍摄
                // The thread asks for the opposite of the current state, and mVideoState flips at
                // once without waiting for the reply. The next stream header then overwrites it
                // with the device's own report.
                if (mVideoState) {
                    new recordSwitchThread(false).start();
                } else {
                    new recordSwitchThread(true).start();
                }
                mVideoState = !mVideoState;
                break;
            case R.id.id_img_set://配置
                // While recording, settings and the file lists are reached only through
                // stopRecordDialog, which stops recording first; otherwise navigation is direct.
                if (mVideoState) {
                    stopRecordDialog(JUMP_SET);
                } else {
                    startActivity(SetActivity.class);
                }
                break;
            case R.id.id_img_video_file://视频文件
                if (mVideoState) {
                    stopRecordDialog(JUMP_VIDEO_FILE);
                } else {
                    startThenKill(DevFileListActivity.class);
                }
                break;
            case R.id.id_img_video_voice://声音开关
                // Asks for the opposite of the stored voice state: a stored 0 gives enable = true.
                new VoiceSwitchThread(new dvrConfig(this).getDvrVoiceState() == 0).start();
                break;
            case R.id.id_img_pic_file://图片文件
                if (mVideoState) {
                    stopRecordDialog(JUMP_PIC_FILE);
                } else {
                    startThenKill(DevPicFileListActivity.class);
                }
                break;
            case R.id.id_taking_pic_layout://拍照
                new snapThread().start();
                break;
            // The snap buttons in both layouts send the same snapshot request.
            case R.id.id_snap_full_screen_layout://全屏下拍照
                new snapThread().start();
                break;
            case R.id.id_screen_switch://横竖屏切换
                // The switch icon and the full-screen back button both toggle isFullScreen, but
                // only when no switch has happened in the last 1500 ms.
                if (!mFullScreenAction) {
                    isFullScreen = !isFullScreen;
                    FullScreenSwitch(isFullScreen);
                }

                break;
            case R.id.id_full_screen_back://返回按钮
                if (!mFullScreenAction) {
                    isFullScreen = !isFullScreen;
                    FullScreenSwitch(isFullScreen);
                }

                break;
        }
    }

    /**
     * Runs every 500 ms. While recording, it alternates the label between visible and gone, using
     * its tag as the phase: a tag of "0" means it is shown next. When not recording it keeps the
     * label gone. Reading the tag with equals needs the label to carry a non-null tag.
     */
    private void recordLable() {
        if (mVideoState) {
            if (id_img_lable.getTag().equals("0")) {
                id_img_lable.setTag("1");
                id_img_lable.setVisibility(View.VISIBLE);
            } else {
                id_img_lable.setTag("0");
                id_img_lable.setVisibility(View.GONE);
            }
        } else {
            id_img_lable.setVisibility(View.GONE);
        }
        // Rescheduling at the end keeps the loop running whether or not a recording is active;
        // only removeCallbacksAndMessages in onDestroy stops it.
        sHandler.sendEmptyMessageDelayed(RECORD_LABLE, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback starts the stream when the surface is created and stops it when the surface
        // is destroyed.
        mSurfaceView.getHolder().addCallback(mCallback);
        // The voice icon shows the stored state, where 0 means off.
        if (new dvrConfig(this).getDvrVoiceState() == 0) {
            id_img_video_voice.setBackgroundResource(R.drawable.ic_live_voice_off);
        } else {
            id_img_video_voice.setBackgroundResource(R.drawable.ic_live_voice_on);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes what onCreate set up; clearing sHandler's queue ends the blink loop, so no queued
        // message runs recordLable after destruction.
        ScreenAction.setScreenListen(null);
        sm.unregisterListener(listener);
        sHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads four bytes from start as a little-endian int, least significant byte first. Each byte
     * is masked after shifting so a negative Java byte does not spread sign bits. For example,
     * bytes 0x00 0x10 0x00 0x00 give 0x1000 = 4096. A top byte of 0x80 or above yields a negative
     * result, which the stream loop treats as the end.
     */
    private int ByteToInt(byte[] bytes, int start) {
        //与 运算
        //buffer [4]~[7] 是 frameLen //视频帧和音频帧的长度
        return ((bytes[0 + start] & 0xff) | ((bytes[1 + start] << 8) & 0xff00)
                | ((bytes[2 + start] << 16) & 0xff0000) | ((bytes[3 + start] << 24) & 0xff000000));
    }

    //断开连接
    private void disConnect() {
        // Asks before leaving: OK finishes the activity, and Cancel does nothing.
        ShowMessageDialog(this, getString(R.string.mine_prompt), getString(R.string.live_disconnect), getString(R.string.ok), getString(R.string.cancel), new MessageCallBack() {
            @Override
            public void onMessageCallBackOK() {
                finish();
            }

            @Override
            public void onMessageCallBackNO() {
            }
        });
    }

    /**
     * jump is one of the JUMP_ codes, and any other value leaves the prompt empty. OK starts
     * stopRecordThread, which navigates once the reply is in.
     */
    private void stopRecordDialog(final int jump) {
        String prompting = "";
        if (jump == JUMP_SET) {
            prompting = getString(R.string.live_stop_record_set_diaog);
        } else if (jump == JUMP_PIC_FILE || jump == JUMP_VIDEO_FILE) {
            prompting = getString(R.string.live_stop_record_back_diaog);
        }
        ShowMessageDialog(this, getString(R.string.mine_prompt), prompting, getString(R.string.ok), getString(R.string.cancel), new MessageCallBack() {
            @Override
            public void onMessageCallBackOK() {
                new stopRecordThread(false, jump).start();
            }

            @Override
            public void onMessageCallBackNO() {
            }
        });

    }

    /**
     * Loads imageUrl into view with a 700 ms cross-fade. When the image is ready, a view taller
     * than the display gets a centered crop and any other view a fit. Returning false in both
     * callbacks lets Glide carry on with its default handling.
     */
    private void snapImgShow(String imageUrl, final ImageView view) {
        Glide.with(this).load(imageUrl).crossFade(700).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                //图片高于屏幕时裁剪居中，否则完整显示
                int height = view.getHeight();
                int wHeight = getWindowManager().getDefaultDisplay().getHeight();
                if (height > wHeight) {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                return false;
            }
        }).into(view);
    }

    /**
     * Toggles the device's voice setting off the UI thread. The constructor runs on the clicking
     * thread, so the progress dialog shows before start. run sends "1" or "0", waits 200 ms and
     * reads one reply. Only a reply of "1" stores and shows the new state; any other reply toasts
     * a failure. The dialog closes either way.
     */
    private class VoiceSwitchThread extends Thread {
        boolean enable = false;

        VoiceSwitchThread(boolean enable) {
            startProgressDialog();
            this.enable = enable;
        }

        @Override
        public void run() {
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_RECODE_VOLUE, enable ? "1" : "0", 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String str = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_RECODE_VOLUE);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((str != null) && (str.equals("1"))) {
                        new dvrConfig(LiveActivity.this).setDvrVoiceState(enable ? 1 : 0);
                        if (new dvrConfig(LiveActivity.this).getDvrVoiceState() == 0) {
                            id_img_video_voice.setBackgroundResource(R.drawable.ic_live_voice_off);
                        } else {
                            id_img_video_voice.setBackgroundResource(R.drawable.ic_live_voice_on);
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
     * Sends a start or stop request and polls for its answer, in up to five rounds of send, 200 ms
     * wait and receive. A reply of "1", "2" or "3" ends the loop at once. Otherwise the fifth
     * round breaks on count++ == 4, so the while test itself never ends it. On the UI thread, "1"
     * toasts started or stopped, "2" a failed request and "3" the insert-card prompt. Any other
     * result shows no toast, but the dialog still closes.
     */
    class recordSwitchThread extends Thread {
        private boolean isrecord = false;
        String results;
        int count;

        public recordSwitchThread(boolean isrecord) {
            startProgressDialog();
            this.isrecord = isrecord;
        }

        @Override
        public void run() {
            super.run();
            while (count < 5) {
                if (isrecord) {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_START, "", 0);
                } else {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_STOP, "", 0);
                }
                ThreadSleepUtils.sleep(200);
                if (isrecord) {
                    results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_START);
                } else {
                    results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_STOP);
                }
                Logger.d("results:" + results + ",count:" + count);

                // && binds tighter than ||, so this is three complete non-empty-and-equal tests.
                if (!TextUtils.isEmpty(results) && results.equals("1")
                        || !TextUtils.isEmpty(results) && results.equals("2")
                        || !TextUtils.isEmpty(results) && results.equals("3")) {
                    break;
                }
                if (count++ == 4) {
                    break;
                }
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(results) && results.equals("1")) {
                        if (isrecord) {
                            showToast(getString(R.string.live_start_record));
                        } else {
                            showToast(getString(R.string.live_stop_record));
                        }
                    } else if (!TextUtils.isEmpty(results) && results.equals("2")) {
                        showToast(getString(R.string.live_req_failed));
                    } else if (!TextUtils.isEmpty(results) && results.equals("3")) {
                        showToast(getString(R.string.live_ple_insert_tf_card));
                    }
                    stopProgressDialog();
                }
            });

        }
    }

    /**
     * The same retry loop as recordSwitchThread, used after stopRecordDialog to stop recording
     * before leaving. The toast depends on the reply, but the move to settings or a file list
     * happens with any reply, including none.
     */
    class stopRecordThread extends Thread {
        String results;
        int count;
        private boolean isrecord = false;
        int jump;

        public stopRecordThread(boolean isrecord, int jump) {
            startProgressDialog();
            this.isrecord = isrecord;
            this.jump = jump;
        }

        @Override
        public void run() {
            super.run();
            while (count < 5) {
                if (isrecord) {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_START, "", 0);
                } else {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_STOP, "", 0);
                }
                ThreadSleepUtils.sleep(200);
                if (isrecord) {
                    results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_START);
                } else {
                    results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_STOP);
                }
                Logger.d("results:" + results + ",count:" + count);

                if (!TextUtils.isEmpty(results) && results.equals("1")
                        || !TextUtils.isEmpty(results) && results.equals("2")
                        || !TextUtils.isEmpty(results) && results.equals("3")) {
                    break;
                }
                if (count++ == 4) {
                    break;
                }
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(results) && results.equals("1")) {
                        showToast(getString(R.string.live_stop_record));
                    } else if (!TextUtils.isEmpty(results) && results.equals("2")) {
                        showToast(getString(R.string.live_req_failed));
                    } else if (!TextUtils.isEmpty(results) && results.equals("3")) {
                        showToast(getString(R.string.live_ple_insert_tf_card));
                    }
                    stopProgressDialog();
                    // Settings open on top of this screen, while the file lists use startThenKill.
                    if (jump == JUMP_SET) {
                        startActivity(SetActivity.class);
                    } else if (jump == JUMP_VIDEO_FILE) {
                        startThenKill(DevFileListActivity.class);
                    } else if (jump == JUMP_PIC_FILE) {
                        startThenKill(DevPicFileListActivity.class);
                    }
                }
            });
        }
    }

    /**
     * Sends one snapshot request, then polls up to five times at 300 ms, about 1.5 s in all, for a
     * reply containing ".jpg". The request is not resent between polls.
     */
    class snapThread extends Thread {

        String results;
        int count;

        snapThread() {
            startProgressDialog();
        }

        @Override
        public void run() {
            super.run();
            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.SNAPSHOT, "", 0);
            while (count < 5) {
                ThreadSleepUtils.sleep(300);
                results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.SNAPSHOT);
                if (!TextUtils.isEmpty(results) && results.contains(".jpg")) {
                    break;
                }
                if (count++ == 4) {
                    break;
                }
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(results) && results.contains(".jpg")) {
                        showToast(getString(R.string.live_snap_success));
                    } else {
                        showToast(getString(R.string.live_snap_failed));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Ties the stream's lifetime to the surface. surfaceCreated makes the decoder for the new
     * surface and starts the socket thread, each only when it is absent.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurface = holder.getSurface();
            if (mDvrDecode == null) {
                mDvrDecode = new dvrDecode();
                // Passed to the decoder as the video size, independent of the view's size.
                int videoWidth = 848;
                int videoHeight = 480;
                mDvrDecode.initVideoDecode(mSurface, videoWidth, videoHeight);
            }
            if (mSocketThread == null) {
                mSocketThread = new SocketThread();
                mSocketThread.start();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing isRunning before closing the socket means the read that then fails in
            // SocketThread finds isRunning false, so no error toast appears. The decoder is
            // released only after the socket is closed.
            if (mSocketThread != null) {
                mSocketThread.stopSocketThread();
                mSocketThread = null;
            }
            if (mSocket != null) {
                try {
                    // Shutting down both directions and closing the socket unblocks a read waiting
                    // in SocketThread.
                    mSocket.shutdownInput();
                    mSocket.shutdownOutput();
                    mSocket.close();
                    mSocket = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (mDvrDecode != null) {
                mDvrDecode.releaseVideoDecode();
                mDvrDecode = null;
            }
        }

    };
    /**
     * Written only from the surface callback; null means no stream session is running.
     */
    private SocketThread mSocketThread;


    /**
     * Runs a whole stream session on one thread. It exits when isRunning is cleared, the stream
     * ends, a length is unusable, or an exception is thrown.
     */
    class SocketThread extends Thread {
        private volatile boolean isRunning = true;

        public void stopSocketThread() {
            isRunning = false;
        }


        public void run() {
            super.run();
            try {
                // Enables stream output and then requests a recording start, reading a reply after
                // each. The socket opens only if the first reply is non-null and the thread was
                // not stopped in the meantime.
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.STREAMOUT_ENABEL, "1", 0);
                Thread.sleep(100);
                String str = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.STREAMOUT_ENABEL);

                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_START, "1", 0);
                AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_START);
                if (str != null && isRunning) {
                    if (mSocket == null) {
                        // Connects to the device's IP on PORT with a 32 KB receive buffer and
                        // Nagle's algorithm turned off.
                        mSocket = new Socket(AVAPIs.getInstance().IOCTL_GET_DeviceIp(), PORT);
                        mSocket.setReceiveBufferSize(32 * 1024);//设置接收缓存区大小
                        mSocket.setTcpNoDelay(true);//采用无延迟发送
                        OutputStream outputStream = mSocket.getOutputStream();
                        // The opening request is four ASCII bytes followed by four zero bytes,
                        // sent with one flush.
                        outputStream.write('S');
                        outputStream.write('Z');
                        outputStream.write('B');
                        outputStream.write('Z');
                        outputStream.write(0);
                        outputStream.write(0);
                        outputStream.write(0);
                        outputStream.write(0);
                        outputStream.flush();

                        DataInputStream dismboard = new DataInputStream(mSocket.getInputStream());

                        // htemp counts header bytes read so far and vtemp body bytes, so a short
                        // read resumes where it stopped.
                        int htemp = 0, vtemp = 0, numread;
                        int frameLen;
                        byte[] hbuff = new byte[32], vbuff;
                        while (true) {
                            // Reads until all 32 header bytes are in; while running, a partial
                            // header loops back for the rest.
                            numread = dismboard.read(hbuff, htemp, 32 - htemp);
                            if (numread == -1)
                                break;
                            htemp += numread;
                            if (htemp == 32)
                                htemp = 0;
                            else if (isRunning)
                                continue;

                            // Header bytes 4 to 7 give the body length in little-endian. Byte 27
                            // reports recording as 'o' or 'c', and any other value leaves
                            // mVideoState as it was.
                            frameLen = ByteToInt(hbuff, 4);
                            char record_state = (char) (hbuff[27] & 0xFF);
                            if (record_state == 'o') {
                                mVideoState = true;
                            } else if (record_state == 'c') {
                                mVideoState = false;
                            }


                            // A negative length, or one too large to allocate, ends the session
                            // instead of reading a body.
                            if (frameLen < 0)
                                break;
                            try {
                                vbuff = new byte[frameLen];
                            } catch (OutOfMemoryError oom) {
                                break;
                            }
                            // Fills vbuff across as many reads as needed; end of stream in the
                            // middle of a body returns at once.
                            do {
                                numread = dismboard.read(vbuff, vtemp, frameLen - vtemp);
                                if (numread == -1)
                                    return;
                                vtemp += numread;
                                if (vtemp == frameLen) {
                                    // A complete body of exactly 2048 bytes is read and discarded.
                                    // Any other complete body goes to the decoder if it still
                                    // exists, and vtemp resets for the next frame.
                                    if (frameLen != 2048) {
                                        if (mDvrDecode != null) {
                                            if (vbuff != null) {
                                                mDvrDecode.startVideoDecode(vbuff, vbuff.length);
                                            }
                                        }
                                    }
                                    vtemp = 0;
                                    break;
                                } else if (isRunning)
                                    continue;
                                else
                                    break;
                            } while (true);
                            // Checked once per frame, so a stop takes effect after the current
                            // frame finishes.
                            if (!isRunning) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A stream that fails while the live view shows is reported; a reset one ends it.
                if (isRunning) {
                    showToast(getString(R.string.failed_read_dev_connect_fails));
                }
                if (e.toString().contains("Connection reset")) {
                    finish();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Required by ScreenAction.ScreenListen; direction changes cause no action here.
     */
    @Override
    public void directionCallback(int state) {

    }

    //横竖屏切换
    private synchronized void FullScreenSwitch(final boolean isFullScreen) {
        // Marks a switch in progress; a delayed runnable clears the mark after 1500 ms, so
        // repeated taps cannot start a second switch during rotation. isFullScreen is also set in
        // each branch, so callers and this method agree on the state.
        mFullScreenAction = true;
        if (isFullScreen) {//转成横屏
            id_rl_title.setVisibility(View.GONE); //设置标题栏不可见
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置状态栏不可见

            // Passes screen height as the width and screen width as the height. A 1080 by 1920
            // portrait reading thus makes the layout 1920 wide and 1080 high.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(SettingUtil.getScreenHeight(this), SettingUtil.getScreenWidth(this));
            id_live_layout.setLayoutParams(linearParams); //改变直播布局的布局参数
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            SettingUtil.isStateShow(LiveActivity.this, true);
            id_snap_full_screen_layout.setVisibility(View.VISIBLE);  //设置照相图标可见
            id_full_screen_back.setVisibility(View.VISIBLE); //设置返回按钮可见
            this.isFullScreen = true;
            id_screen_switch.setVisibility(View.GONE);
            id_img_video_voice.setVisibility(View.GONE);
        } else {//竖屏
            id_snap_full_screen_layout.setVisibility(View.GONE); //设置照相图标不可见
            id_rl_title.setVisibility(View.VISIBLE);  //设置标题栏可见

            // Restores the size saved in initView rather than recomputing it, so it matches the
            // first portrait layout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) id_live_layout.getLayoutParams(); //取得直播布局当前的布局参数

            LogUtil.d("2222222Width="+width+",height="+height);
            linearParams.width = width;
            linearParams.height = height ;
            id_live_layout.setLayoutParams(linearParams); //改变直播布局的布局参数
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            SettingUtil.isStateShow(LiveActivity.this, false);
            id_full_screen_back.setVisibility(View.GONE); //设置返回按钮不可见
            id_screen_switch.setVisibility(View.VISIBLE);
            id_img_video_voice.setVisibility(View.VISIBLE);
            this.isFullScreen = false;
        }

        // The Handler is created on the calling UI thread, so the reset runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFullScreenAction = false;
            }
        }, 1500);

    }

    // 录像标识闪烁
    private class MyHandler extends Handler {
        private final WeakReference<LiveActivity> mActivity;

        public MyHandler(LiveActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Acts only on RECORD_LABLE, and only while the weak reference still yields the activity;
         * recordLable then queues the next message.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LiveActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case RECORD_LABLE:
                        recordLable();
                        break;
                }
            }
        }
    }

    /**
     * In full screen, Back returns to portrait without checking mFullScreenAction; otherwise it
     * asks before disconnecting. Returning true consumes the key, so the activity is not finished
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                isFullScreen = !isFullScreen;
                FullScreenSwitch(isFullScreen);
            } else {
                disConnect();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
