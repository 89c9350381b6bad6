/*
 * Plays a recording stored on a connected device. A background thread pulls frames from the device
 * over TCP, a second thread feeds them to a decoder that draws onto a SurfaceView, and the UI
 * thread drives pause, seek and an auto-hiding control panel. The network thread adds each frame
 * to mRecordQueue with a 16-byte little-endian prefix holding pts, type and number, and the decode
 * thread polls that queue only while mStartDecodeThread is set. Pause and seek send commands
 * through AVAPIs and coordinate with the decode thread through the object monitor and the mPause
 * and mVideoWait flags. The queue, decoder and decode thread live from surfaceCreated to
 * surfaceDestroyed, while the network thread lives from onStart to onStop.
 */
package cn.allezo.dvrlinker;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.decode.dvrDecode;
import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.utils.VideoTools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BackPlayActivity extends BaseActivity {

    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.id_sv_preview)
    SurfaceView id_sv_preview;
    /**
     * Remote file path from the "path" extra. It is sent in seek commands and supplies the
     * displayed name.
     */
    private String mPath;
    /**
     * Gate shared by both threads. The stream reader sets it once enough frames are buffered, and
     * the decoder only consumes while it is set. clearBuf and reaching the last second both clear
     * it.
     */
    private boolean mStartDecodeThread;
    public String mName;
    /**
     * Becomes true the first time the decode branch runs and is never cleared here. Seeking is
     * ignored until then.
     */
    private boolean mIsPlay;
    /**
     * Clip length in seconds from the "time" extra. The seek bar works in milliseconds, so its max
     * is this value times 1000.
     */
    private int mVideoDuration;
    /**
     * TCP port on the device from which startVideoStream reads the frame stream.
     */
    private static final int dstPort = 9002;
    @Bind(R.id.id_tv_name)
    TextView id_tv_name;
    @Bind(R.id.id_tv_current_time)
    TextView id_tv_current_time;
    @Bind(R.id.id_tv_total_time)
    TextView id_tv_total_time;
    @Bind(R.id.seekBar)
    SeekBar mSeekBar;
    /**
     * Holds the same seconds value as mVideoDuration. It is compared with pts / 1000 to detect the
     * last frame, and with 6 to decide when short clips may start decoding.
     */
    private int mVideoDurationTime;
    private videoMediaThread mVideoMediaThread;
    private startVideoThread mStartVideoThread;
    @Bind(R.id.id_title_layout)
    RelativeLayout id_title_layout;
    @Bind(R.id.id_switch_layout)
    RelativeLayout id_switch_layout;
    @Bind(R.id.id_img_switch)
    ImageView id_img_switch;
    @Bind(R.id.id_bottom_layout)
    LinearLayout id_bottom_layout;
    public String mVideoWidth;
    public String mVideoHeight;
    /**
     * Runs on the main thread and carries the menu-hide timer and the current-time updates posted
     * from the decode thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    private static final int MENU_HIDE = 0;
    private static final int MENU_HIDE_RESET = 1;
    private static final int CURRENT_TIME = 2;
    /**
     * Milliseconds the control panel stays visible after the last interaction.
     */
    private static final long MENU_HIDE_DEFAULT_TIME = 5000;
    private dvrDecode mDvrDecode;
    private Surface mSurface;
    /**
     * Carries frame records from the network thread to the decode thread. It is a concurrent queue
     * because one thread adds to it while another polls it, and it is null while no surface
     * exists.
     */
    private ConcurrentLinkedQueue<byte[]> mRecordQueue = null;
    /**
     * Stays at 6 for normal clips and is set to 0 for clips shorter than 6 seconds, which forces
     * start_decod on in the decode thread.
     */
    private int mRemainTime = 6;
    /**
     * Stream connection. surfaceDestroyed also closes it on the UI thread, which makes a blocked
     * read in startVideoStream fail and end.
     */
    private Socket mSocket = null;
    /**
     * Set by the decode thread when it parks on object during a pause, so seeking can tell that
     * the decoder is idle.
     */
    private boolean mVideoWait;
    /**
     * Monitor that the paused decode thread waits on. The switch click and a successful seek call
     * notifyAll with mPause cleared.
     */
    Object object = new Object();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call and the
        // fullscreen flag come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //防止屏幕锁屏
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mPath = intent.getStringExtra("path");
            mVideoWidth = intent.getStringExtra("width");
            mVideoHeight = intent.getStringExtra("height");
            // "time" must be a whole number of seconds. A missing or non-numeric extra makes
            // parseInt throw here.
            mVideoDuration = Integer.parseInt(intent.getStringExtra("time"));
            // Keeps the text after the last slash, e.g. "/rec/clip01.mp4" gives "clip01.mp4". A
            // path without a slash is kept whole because lastIndexOf returns -1.
            mName = mPath.substring(mPath.lastIndexOf("/") + 1, mPath.length());
            id_tv_name.setText(mName);
        }
        mVideoDurationTime = Integer.parseInt(intent.getStringExtra("time"));
        // The label takes milliseconds, so the seconds value is scaled by 1000.
        id_tv_total_time.setText(VideoTools.msToMinutes(mVideoDurationTime * 1000));
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBar.setMax(mVideoDuration * 1000);
        // Lets touches anywhere in the bottom bar near the seek bar drive it, so the thin bar is
        // easier to hit.
        id_bottom_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sendMsgResetHideMenu();
                Rect seekRect = new Rect();
                mSeekBar.getHitRect(seekRect);
                boolean isPan = false;
                // Touches more than 50 px above or below the seek bar are not consumed.
                if (event.getY() < (seekRect.top - 50) || event.getY() > (seekRect.bottom + 50)) {
                    isPan = false;
                } else {
                    // Moves the touch into the seek bar's own coordinates, with y at its vertical
                    // middle and x relative to its left edge, clamped to its width. For example,
                    // with left 40 and width 600, a touch at x 700 becomes 600, the far end.
                    float y = seekRect.top + seekRect.height() / 2;
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(
                            event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(),
                            x,
                            y,
                            event.getMetaState()
                    );
                    isPan = mSeekBar.onTouchEvent(me);
                }
                return isPan;
            }
        });
        // The panel starts hidden, and tapping the preview shows it.
        isShowMenu(false);
    }

    @OnClick({R.id.id_img_back, R.id.id_sv_preview, R.id.id_switch_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_sv_preview:
                // Tapping the video toggles the panel. Showing it also restarts the 5-second hide
                // timer.
                if (id_title_layout.getVisibility() == View.VISIBLE) {
                    isShowMenu(false);
                } else {
                    isShowMenu(true);
                }
                break;
            case R.id.id_switch_layout:
                sendMsgResetHideMenu();
                // The flag is flipped before notifying, so the decode thread wakes inside its
                // while loop, sees mPause false and resumes.
                mPause = !mPause;
                if (mPause) {
                    id_img_switch.setBackgroundResource(R.drawable.music_item_play);
                } else {
                    id_img_switch.setBackgroundResource(R.drawable.music_item_stop);
                    synchronized (object) {
                        object.notifyAll();
                    }
                }
                // The same NET_PLAYBACK_PAUSE command is sent for both pause and resume. After a
                // 300 ms wait the reply is read and discarded, on a separate thread so the wait
                // does not stall the UI.
                new Thread() {
                    @Override
                    public void run() {
                        AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_PLAYBACK_PAUSE, "", 0);
                        try {
                            sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_PLAYBACK_PAUSE);
                    }
                }.start();
                break;
        }
    }

    /**
     * 是否显示控制面板
     *
     * @param isShow
     */
    private void isShowMenu(boolean isShow) {
        if (isShow) {
            id_title_layout.setVisibility(View.VISIBLE);
            id_bottom_layout.setVisibility(View.VISIBLE);
            id_switch_layout.setVisibility(View.VISIBLE);
            // Showing the panel starts the auto-hide countdown.
            sendMsgResetHideMenu();
        } else {
            id_title_layout.setVisibility(View.GONE);
            id_bottom_layout.setVisibility(View.GONE);
            id_switch_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏菜单选项
     */
    private void sendMsgHideMenu() {
        // Schedules a hide only while the panel is up, so a hidden panel gets no pending hide.
        if (id_title_layout.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessageDelayed(MENU_HIDE, MENU_HIDE_DEFAULT_TIME);//5秒
        }
    }

    /**
     * 重置菜单选项
     */
    private void sendMsgResetHideMenu() {
        // Removing the pending hide first means each interaction restarts the full 5 seconds
        // instead of stacking timers. The posted MENU_HIDE_RESET makes the handler call
        // sendMsgHideMenu, which schedules a new MENU_HIDE.
        mHandler.removeMessages(MENU_HIDE);
        mHandler.sendEmptyMessage(MENU_HIDE_RESET);
    }

    /**
     * 清除缓冲
     */
    private void clearBuf() {
        // Drops frames buffered before a seek. Clearing the gate also stops the decode thread from
        // consuming until the seek succeeds and sets it again.
        if (mRecordQueue != null) {
            mRecordQueue.clear();
        }
        mStartDecodeThread = false;
    }

    private OnSeekBarChangeListener mSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            sendMsgResetHideMenu();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only while playing, or while paused with the decode thread already parked, and
            // only once decoding has begun.
            if (!mPause || mVideoWait) {
                if (mIsPlay) {
                    clearBuf();
                    // Progress is in milliseconds, e.g. 65432 is shown as about 65 s and sent as
                    // second 65.
                    int progress = seekBar.getProgress();
                    id_tv_current_time.setText(VideoTools.msToMinutes(progress));
                    new SeekVideoThread(progress).start();
                }
            }
        }
    };

    private boolean mPause;

    /**
     * 拖动进度条重置视频线程
     */
    class SeekVideoThread extends Thread {
        private String strdev;
        private int progress;

        public SeekVideoThread(int progress) {
            // The constructor runs on the UI thread, so the progress dialog is shown before the
            // request starts.
            startRedProgressDialog();
            this.progress = progress;
        }

        @Override
        public void run() {
            try {
                int count = 0;
                // Sends the seek and polls for the reply up to 4 times, 300 ms apart, about 1.2 s
                // at worst. Replies "8" and "9" end the loop early, but only "8" counts as
                // success.
                while (true) {
                    // The argument is the path, a colon and whole seconds, e.g. progress 65432
                    // gives mPath + ":65".
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_PLAYBACK_SEEK, mPath + ":" + (progress / 1000), 0);
                    Thread.sleep(300);
                    strdev = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_PLAYBACK_SEEK);
                    if (strdev != null && (strdev.equals("8") || strdev.equals("9")) || ++count == 4) {
                        break;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (strdev != null && strdev.equals("8")) {
                            // Waits one second, then clears the queue again so frames received
                            // before the device jumped are dropped, and re-enables decoding. A
                            // paused player is resumed and its decode thread woken.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearBuf();
                                    mStartDecodeThread = true;
                                    if (mPause) {
                                        id_img_switch.setBackgroundResource(R.drawable.music_item_stop);
                                        synchronized (object) {
                                            object.notifyAll();
                                            mPause = false;
                                            mVideoWait = false;
                                        }
                                    }
                                }
                            }, 1000);
                        } else {
                            // A timeout and the reply "9" both end up here.
                            showToast(getString(R.string.back_play_get_fail));
                        }
                        // Runs on both outcomes, so the dialog opened in the constructor closes
                        // either way.
                        stopRedProgressDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only one network thread runs at a time. onStop interrupts it and clears the reference,
        // so the next onStart creates a new one.
        if (mStartVideoThread == null) {
            mStartVideoThread = new startVideoThread();
            mStartVideoThread.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface callbacks start and stop the decoder and the decode thread, because the
        // decoder needs a live Surface.
        id_sv_preview.getHolder().addCallback(mCallback);
        id_sv_preview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        id_sv_preview.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The queue is created before the decode thread starts, and the network thread only
            // reads the stream once both the Surface and the queue are non-null.
            mSurface = surfaceHolder.getSurface();
            mRecordQueue = new ConcurrentLinkedQueue<>();
            if (mDvrDecode == null) {
                mDvrDecode = new dvrDecode();
                // Width and height arrive from intent extras as strings, so a non-numeric value
                // throws here.
                mDvrDecode.initVideoDecode(mSurface, Integer.parseInt(mVideoWidth), Integer.parseInt(mVideoHeight));
            }
            if (mVideoMediaThread == null) {
                mVideoMediaThread = new videoMediaThread();
                mVideoMediaThread.start();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Teardown runs in this order: interrupt the decode thread, release the decoder, drop
            // the queue, then close the socket so the network thread's blocking read fails and
            // startVideoStream returns.
            if (mVideoMediaThread != null) {
                mVideoMediaThread.interrupt();
                mVideoMediaThread = null;
            }
            if (mDvrDecode != null) {
                mDvrDecode.releaseVideoDecode();
                mDvrDecode = null;
            }
            if (mRecordQueue != null) {
                mRecordQueue.clear();
                mRecordQueue = null;
            }
            try {
                if (mSocket != null) {
                    mSocket.shutdownInput();
                    mSocket.shutdownOutput();
                    mSocket.close();
                    mSocket = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        stopRedProgressDialog();
        // Passing null removes every pending message, including a queued menu hide and any
        // current-time updates.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mStartVideoThread != null) {
            // The interrupt takes effect at the top of the loop or during sleep. A read blocked in
            // startVideoStream ends only when surfaceDestroyed closes the socket.
            mStartVideoThread.interrupt();
            mStartVideoThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 视频播放线程
     */
    class startVideoThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (true) {
                    // Checked on each pass, so an interrupt from onStop ends the thread between
                    // connections.
                    if (currentThread().isInterrupted()) {
                        break;
                    }
                    // Waits for surfaceCreated to supply both the Surface and the queue before
                    // connecting.
                    if (mSurface == null || mRecordQueue == null) {
                        Thread.sleep(1);
                    } else {
                        // Passes whether the thread was still running at the moment of the call.
                        // The flag is not rechecked inside the stream loop.
                        startVideoStream(!currentThread().isInterrupted());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects and sends an 8-byte opening request. It then reads frames, each a 32-byte header
     * followed by a payload whose length is in the header. The end of the stream or an I/O error
     * ends this call and closes the connection.
     */
    private void startVideoStream(boolean isRuning) {
        byte[] bHead = new byte[32];
        byte[] vbuff;
        Socket opened = null;
        try {
            // When a connection is already open, nothing is done and the call returns at once.
            if (mSocket == null) {
                mSocket = opened = new Socket(AVAPIs.getInstance().IOCTL_GET_DeviceIp(), dstPort);
                OutputStream os = mSocket.getOutputStream();
                os.write('S');
                os.write('Z');
                os.write('B');
                os.write('Z');
                os.write(0);
                os.write(0);
                os.write(0);
                os.write(0);
                os.flush();
                DataInputStream dis = new DataInputStream(mSocket.getInputStream());
                int number = 0;
                int vnumber = 0;
                int numRead = 0;
                int vnumRead = 0;
                byte[] vnumber_buf = new byte[8];
                long framePts = 0;
                int frameType = 0;
                int frameNo = 0;
                // The largest accepted payload is width*height*3/2 bytes, e.g. 1280x720 gives
                // 1,382,400. It is computed as a long so large sizes cannot overflow an int.
                long maxFrameLen = (long) Integer.parseInt(mVideoWidth) * Integer.parseInt(mVideoHeight) * 3 / 2;

                while (true) {
                    // A read may return fewer bytes than asked for, so the header is filled across
                    // several reads, with number as the fill position.
                    numRead = dis.read(bHead, number, 32 - number);
                    if (numRead == -1) {
                        break;
                    }
                    number = number + numRead;
                    if (number == 32) {
                        number = 0;
                    } else if (isRuning) {
                        continue;
                    }
                    // All header fields are little-endian: payload length at offset 4, frame
                    // number at 12, an 8-byte pts at 16 and the type in byte 25.
                    int saveLen = ByteToInt(bHead, 4);
                    if (saveLen < 0 || saveLen > maxFrameLen) {
                        throw new IOException("invalid frame length: " + saveLen);
                    }
                    frameNo = ByteToInt(bHead, 12);
                    frameType = bHead[25] & 0xFF;
                    System.arraycopy(bHead, 16, vnumber_buf, 0, 8);
                    framePts = bytes2Long(vnumber_buf);
                    vbuff = new byte[saveLen];
                    while (true) {
                        // vnumber carries the fill position of the payload across partial reads.
                        vnumRead = dis.read(vbuff, vnumber, saveLen - vnumber);
                        if (vnumRead == -1) {
                            return;
                        }
                        vnumber = vnumber + vnumRead;
                        if (vnumber == saveLen) {
                            byte[] pts_buf = getBytesLong(framePts);
                            byte[] type_buf = getBytesInt(frameType);
                            byte[] no_buf = getBytesInt(frameNo);
                            // A record is pts (8) + type (4) + number (4) + payload, so a
                            // 1000-byte payload gives a 1016-byte record that the decode thread
                            // splits at offsets 0, 8, 12 and 16.
                            byte[] record = byteMerger(byteMerger(byteMerger(pts_buf, type_buf), no_buf), vbuff);
                            // Frames of type 0 or with a 1-byte payload are dropped. Type 7 frames
                            // are not queued but still count toward starting playback.
                            if (saveLen != 1 && frameType != 0) {
                                if (frameType != 7) {
                                    mRecordQueue.add(record);
                                }
                                // Buffers ahead before decoding starts: clips under 6 seconds
                                // start at the first frame, longer ones once 60 records are
                                // queued.
                                if (!mStartDecodeThread) {
                                    if (mVideoDurationTime < 6) {
                                        mRemainTime = 0;
                                        mStartDecodeThread = true;
                                    } else if (mRecordQueue != null && mRecordQueue.size() >= 60) {
                                        mStartDecodeThread = true;
                                    }
                                }
                            }
                            // Resets the fill position for the next payload, then breaks out to
                            // read the next header.
                            vnumber = 0;
                        } else if (isRuning) {
                            continue;
                        }
                        if (!isRuning) {
                            return;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream this call opened is dropped once it has ended or failed, so the next call
            // connects again.
            if (mSocket == opened) {
                mSocket = null;
            }
            try {
                if (opened != null) {
                    opened.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a little-endian int from the four bytes at offset, with masks that stop sign
     * extension. For example, {0x10, 0x27, 0, 0} gives 10000 and four 0xFF bytes give -1.
     */
    private int ByteToInt(byte[] bytes, int offset) {
        int num = bytes[offset] & 0xFF;
        num |= bytes[offset + 1] << 8 & 0xFF00;
        num |= bytes[offset + 2] << 16 & 0xFF0000;
        return num | bytes[offset + 3] << 24 & 0xFF000000;
    }

    /**
     * Reads 8 bytes as little-endian by walking from the last byte down and shifting left at each
     * step, so byteNum[0] ends up in the lowest bits. It is the inverse of getBytesLong.
     */
    public long bytes2Long(byte[] byteNum) {
        long num = 0;
        for (int ix = 8; ix > 0; ix--) {
            num <<= 8;
            num |= (byteNum[ix - 1] & 0xff);
        }
        return num;
    }

    /**
     * Writes the lowest byte first, matching bytes2Long.
     */
    private byte[] getBytesLong(long data) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        bytes[2] = (byte) ((data >> 16) & 0xff);
        bytes[3] = (byte) ((data >> 24) & 0xff);
        bytes[4] = (byte) ((data >> 32) & 0xff);
        bytes[5] = (byte) ((data >> 40) & 0xff);
        bytes[6] = (byte) ((data >> 48) & 0xff);
        bytes[7] = (byte) ((data >> 56) & 0xff);
        return bytes;
    }

    /**
     * Little-endian, matching ByteToInt, e.g. 0x01020304 gives {04, 03, 02, 01}.
     */
    private byte[] getBytesInt(int data) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        bytes[2] = (byte) ((data >> 16) & 0xff);
        bytes[3] = (byte) ((data >> 24) & 0xff);
        return bytes;
    }

    /**
     * Returns a new array holding byte_1 followed by byte_2, e.g. lengths 8 and 4 give 12.
     */
    public byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * 视频解码线程
     */
    class videoMediaThread extends Thread {
        videoMediaThread() {
            // Built in surfaceCreated on the UI thread, so a progress dialog shows until the first
            // frame is decoded.
            startRedProgressDialog();
        }

        @Override
        public void run() {
            boolean start_decod = true;
            byte[] p_pts_buf = new byte[8];
            byte[] p_count_buf = null;
            byte[] p_type_buf = new byte[4];
            byte[] p_no_buf = new byte[4];
            int p_type = 0;
            int p_no = 0;
            long p_pts = 0;
            long tempPts = 0;
            try {
                while (!currentThread().isInterrupted()) {
                    // While paused, the thread parks on object and sets mVideoWait. The loop
                    // around wait keeps it parked while mPause stays true, and an interrupt while
                    // parked ends the thread.
                    if (mPause) {
                        synchronized (object) {
                            mVideoWait = true;
                            try {
                                while (mPause) {
                                    object.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    if (mStartDecodeThread && mDvrDecode != null) {
                        int size = mRecordQueue.size();
                        if (mRemainTime < 6) {
                            start_decod = true;
                        }
                        if (start_decod) {
                            // Splits the record at the offsets written by startVideoStream and
                            // passes only the payload to the decoder.
                            if ((p_count_buf = mRecordQueue.poll()) != null && mDvrDecode != null) {
                                System.arraycopy(p_count_buf, 0, p_pts_buf, 0, p_pts_buf.length);
                                System.arraycopy(p_count_buf, 8, p_type_buf, 0, p_type_buf.length);
                                System.arraycopy(p_count_buf, 12, p_no_buf, 0, p_no_buf.length);
                                p_pts = bytes2Long(p_pts_buf);
                                p_type = ByteToInt(p_type_buf, 0);
                                p_no = ByteToInt(p_no_buf, 0);
                                byte[] p_v_buff = new byte[p_count_buf.length - 16];
                                System.arraycopy(p_count_buf, 16, p_v_buff, 0, p_v_buff.length);
                                mDvrDecode.startVideoDecode(p_v_buff, p_v_buff.length);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Closes the dialog opened by the constructor or by a seek
                                        // once a frame has been decoded.
                                        stopRedProgressDialog();
                                    }
                                });
                                // tempPts holds the pts last reported. When a frame's whole second
                                // falls below it, e.g. after a backward seek, it is reset without
                                // a report.
                                if (tempPts == 0) {
                                    tempPts = p_pts;
                                }
                                if (tempPts / 1000 > p_pts / 1000) {
                                    tempPts = p_pts;
                                }
                                // Reports at most once per new whole second of pts. For example,
                                // tempPts 4200 and p_pts 5033 give 4 < 5, so 5033 is sent and
                                // becomes tempPts.
                                if (tempPts / 1000 < p_pts / 1000) {
                                    LogUtil.d("p_pts=" + (int) (p_pts / 1000));
                                    Message message = Message.obtain();
                                    message.what = CURRENT_TIME;
                                    message.arg1 = (int) p_pts;
                                    mHandler.sendMessage(message);
                                    tempPts = p_pts;
                                }
                                //最后一帧
                                if (p_pts / 1000 == mVideoDurationTime) {
                                    // Once pts reaches the clip's final second, decoding stops
                                    // until a seek sets the gate again.
                                    mStartDecodeThread = false;
                                    continue;
                                }
                                // The 32 ms pause between frames paces playback near 31 frames per
                                // second, whatever the pts.
                                sleep(32);
                            }
                        } else {
                            //最后一帧
                            if (p_pts / 1000 == mVideoDurationTime) {
                                mStartDecodeThread = false;
                                continue;
                            }
                        }
                        // Set after each pass through the decode branch, including passes where
                        // the queue was empty.
                        mIsPlay = true;
                    } else {
                        // Polls while the gate is closed or no decoder exists.
                        sleep(32);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MyHandler extends Handler {
        /**
         * Holds the activity weakly, and handleMessage ignores messages once it is gone.
         */
        private final WeakReference<BackPlayActivity> mActivity;

        public MyHandler(BackPlayActivity activity) {
            mActivity = new WeakReference<BackPlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BackPlayActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MENU_HIDE:
                        // Hides the panel. No new timer is set until the next interaction.
                        isShowMenu(false);
                        break;
                    case MENU_HIDE_RESET:
                        activity.sendMsgHideMenu();
                        break;
                    case CURRENT_TIME:
                        // arg1 is the pts in milliseconds, the unit both the label and the seek
                        // bar use.
                        String current = VideoTools.msToMinutes(msg.arg1);
                        LogUtil.d("current:" + current);
                        id_tv_current_time.setText(current);
                        mSeekBar.setProgress(msg.arg1);
                        break;
                }
            }
        }
    }
}
