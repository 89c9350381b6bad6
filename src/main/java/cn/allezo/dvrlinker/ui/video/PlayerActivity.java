/*
 * Plays a list of video files one at a time and lets the user step through them, pause, seek,
 * screenshot, clip and delete. The list and start index come from the launching intent. initView
 * sizes a 16:9 preview and creates the player, onResume loads the current file, and onPause stops
 * playback, the progress timer and queued handler messages. When the player reports onPlay, the
 * duration sets up the seek bar and a once-a-second timer mirrors the playback position into it.
 * Control bars hide through delayed handler messages that each control tap restarts, and a
 * screenshot is grabbed on a worker thread and saved on the UI thread.
 */
package cn.allezo.dvrlinker.ui.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.VideoEditActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.basemodel.utils.SettingUtil;
import cn.allezo.dvrlinker.ijkplayer.common.PlayerManager;
import cn.allezo.dvrlinker.ui.bean.FileEntity;
import cn.allezo.dvrlinker.utils.VideoTools;
import cn.allezo.dvrlinker.view.TSeekBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Of the player state callbacks, only onPlay acts. The loading, error and completion callbacks
 * leave state unchanged.
 */
public class PlayerActivity extends BaseActivity implements PlayerManager.PlayerStateListener{

    @Bind(R.id.id_iv_back)
    ImageView mIvBack;
    @Bind(R.id.id_tv_name)
    TextView mTvName;

    /**
     * These are message codes for myHandler: MENU_HIDE hides the bars and MENU_HIDE_RESET re-arms
     * the delayed hide. The delay is in milliseconds, so 5000 gives five seconds.
     */
    private static final int MENU_HIDE = 0;
    private static final int MENU_HIDE_RESET = MENU_HIDE + 1;
    private static final long MENU_HIDE_DEFAULT_TIME = 5000L;

    @Bind(R.id.id_video_layout)
    RelativeLayout id_video_layout;
    @Bind(R.id.id_iv_last)
    ImageView id_iv_last;
    @Bind(R.id.id_iv_play)
    ImageView id_iv_play;
    @Bind(R.id.id_iv_stop)
    ImageView id_iv_stop;
    @Bind(R.id.id_iv_next)
    ImageView id_iv_next;
    @Bind(R.id.id_btn_shot)
    Button id_btn_shot;
    @Bind(R.id.id_btn_clip)
    Button id_btn_clip;
    @Bind(R.id.id_btn_del)
    Button id_btn_del;
    @Bind(R.id.id_previeew_layout)
    RelativeLayout id_previeew_layout;
    @Bind(R.id.seekBar)
    TSeekBar seekBar;
    @Bind(R.id.id_tv_total_time)
    TextView id_tv_total_time;
    @Bind(R.id.id_seek_layout)
    RelativeLayout id_seek_layout;
    @Bind(R.id.id_control_layout)
    LinearLayout id_control_layout;
    @Bind(R.id.id_share_layout)
    LinearLayout id_share_layout;
    private Timer timer;
    /**
     * The handler is created by the field initialiser, so it uses the looper of the thread
     * constructing the activity and its messages run there.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Both values come from the intent in initData. mPosition indexes mItems, and the step buttons
     * keep it within 0..size-1.
     */
    private List<FileEntity> mItems;
    private int mPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initView() {
        initData();
        mTvName.setText(mItems.get(mPosition).getName());
        // This sets the preview to full screen width and a 16:9 height with integer maths. A
        // 1080-pixel width gives 1080 * 9 / 16 = 607, with the fraction dropped.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) id_previeew_layout.getLayoutParams();
        lp.width = SettingUtil.getScreenWidth(this);
        lp.height = SettingUtil.getScreenWidth(this) * 9 / 16;
        id_previeew_layout.setLayoutParams(lp);
        // The player must exist before onResume calls loadVideo on it. Registering the listener
        // routes onPlay back to this activity.
        player = new PlayerManager(this);
        player.setScaleType("16:9");
        player.playInFullScreen(false);
        player.setPlayerStateListener(this);
        mTvName.setText(mItems.get(mPosition).getName());
        seekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current item is reloaded on every resume, because onPause stops the player.
        loadVideo(mItems.get(mPosition).getFilepath());
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopVideoTime();
        if (player != null) {
            player.stop();
        }
        // Passing null removes every pending MENU_HIDE and MENU_HIDE_RESET, so no hide fires while
        // the activity is paused.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the start index, defaulting to 0, and the serialized list. There is no bounds check,
     * so the caller must pass a non-empty list and an index inside it.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("position", 0);
            mItems = (List<FileEntity>) intent.getSerializableExtra("data");
        }
    }

    @OnClick({R.id.id_iv_last, R.id.id_iv_stop, R.id.id_iv_next, R.id.id_iv_play, R.id.id_btn_shot, R.id.id_iv_back
            ,R.id.id_btn_clip, R.id.id_btn_del, R.id.id_share_layout, R.id.id_video_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the current file path to the editor, together with the duration from the last
            // onPlay. That duration is still 0 if onPlay has not fired yet.
            case R.id.id_btn_clip:
                Bundle mBundle = new Bundle();
                mBundle.putString("path",mItems.get(mPosition).getFilepath());
                mBundle.putInt("duration",duration);
                startActivity(VideoEditActivity.class,mBundle);
                break;
            case R.id.id_btn_del:
                // The file is deleted only on OK, and the activity then closes rather than moving
                // to another item. Cancel does nothing.
                ShowMessageDialog(this, getString(R.string.mine_prompt), getString(R.string.album_delete_file), getString(R.string.ok), getString(R.string.cancel), new MessageCallBack() {
                    @Override
                    public void onMessageCallBackOK() {
                        FileUtil.deleteFile(mItems.get(mPosition).getFilepath());
                        finish();
                    }

                    @Override
                    public void onMessageCallBackNO() {

                    }
                });
                break;
            case R.id.id_video_layout:
                if (id_control_layout.getVisibility() == View.VISIBLE) {
                    isShowMenu(false);
                } else {
                    isShowMenu(true);
                }
                break;
            case R.id.id_iv_back:
                finish();
                break;
            case R.id.id_iv_last:
                // Each step and play/pause tap restarts the five-second hide countdown before
                // acting.
                sendMsgResetHideMenu();
                // At the first item it shows a toast instead of wrapping around. Otherwise the
                // index, the playing file and the title change together.
                if (mPosition == 0) {
                    showToast(getString(R.string.album_video_first));
                } else {
                    mPosition--;
                    loadVideo(mItems.get(mPosition).getFilepath());
                    mTvName.setText(mItems.get(mPosition).getName());
                }
                break;
            case R.id.id_iv_play:
                sendMsgResetHideMenu();
                // Start and pause check the current state first, so repeating the same tap does
                // nothing.
                if (!player.isPlaying()) {
                    player.start();
                }
                break;
            case R.id.id_iv_stop:
                sendMsgResetHideMenu();
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
            case R.id.id_iv_next:
                sendMsgResetHideMenu();
                // This mirrors the previous case: at index size-1 it shows a toast, otherwise it
                // steps forward. With a single item, both directions only show the toast.
                if (mPosition == mItems.size() - 1) {
                    showToast(getString(R.string.album_video_last));
                } else {
                    mPosition++;
                    loadVideo(mItems.get(mPosition).getFilepath());
                    mTvName.setText(mItems.get(mPosition).getName());
                }
                break;
            case R.id.id_btn_shot:
                // The thread's constructor runs here on the UI thread and opens the progress
                // dialog before the worker starts.
                new screenshotThread().start();
                break;
        }
    }

    private PlayerManager player;
    private int currentStatue;
    private int status = 100;
    private int duration;
    private float currentPosition;
    private float scrollDistance;
    private int tvWidth;
    private int width;
    /**
     * 显示或隐藏菜单栏
     *
     * @param isShow
     */
    private void isShowMenu(boolean isShow) {
        // Both bars change together. Showing also arms the auto-hide, while hiding leaves any
        // queued messages in place.
        if (isShow) {
            id_seek_layout.setVisibility(View.VISIBLE);
            id_control_layout.setVisibility(View.VISIBLE);
            sendMsgResetHideMenu();
        } else {
            id_seek_layout.setVisibility(View.GONE);
            id_control_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 发送延时 关闭菜单栏信息
     */
    private void sendMsgHideMenu() {
        // The hide is scheduled only while the controls are visible, so a reset that arrives after
        // they were hidden queues nothing.
        if (id_control_layout.getVisibility() == View.VISIBLE) {
            myHandler.sendEmptyMessageDelayed(MENU_HIDE, MENU_HIDE_DEFAULT_TIME);
        }
    }

    private void sendMsgResetHideMenu() {
        // The pending hide is removed before the reset is posted. The handler later turns the
        // reset into a fresh delayed hide, so the five seconds count from the latest tap.
        myHandler.removeMessages(MENU_HIDE);
        myHandler.sendEmptyMessage(MENU_HIDE_RESET);
    }

    private void loadVideo(String url) {
        try {
            // Any exception from the player is printed and swallowed, and the caller carries on as
            // if the load succeeded.
            player.play(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap as a full-quality JPEG named after the current time to the second. Two
     * shots taken in the same second therefore write to the same file. Returns true after flush
     * and close succeed, and false on an I/O error.
     */
    public boolean saveBitmapFile(Bitmap bitmap) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String str_date = simpleDateFormat.format(new Date());
        File file = new File(FileUtil.PicFilePath() + "/" + str_date + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only releasing the thumb acts: playback resumes if paused, then jumps to the thumb's
     * progress. That progress is in player position units, because onPlay set the bar's max to the
     * duration.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!player.isPlaying()) {
                player.start();
            }
            player.seekTo(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

    };

    /**
     * Steps forward without wrapping, but unlike the next-button case in onViewClicked it does not
     * update the title.
     */
    private View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPosition != mItems.size() - 1) {
                mPosition++;
                loadVideo(mItems.get(mPosition).getFilepath());
            }
        }
    };

    /**
     * This is the backward counterpart of mNextListener, and it also leaves the title unchanged.
     */
    private View.OnClickListener mPrevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPosition != 0) {
                mPosition--;
                loadVideo(mItems.get(mPosition).getFilepath());
            }
        }
    };

    /**
     * The null check means a later onPlay, such as after stepping to another file, reuses the
     * running timer instead of adding a second one. The task first runs after one second and then
     * every second on the timer's own thread. Only the label visibility change is posted to the UI
     * thread.
     */
    private void startVideoTime() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (player != null) {
                        final int ctime = player.getCurrentPosition();
                        seekBar.setProgress(ctime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The total-time label is hidden within the last 5000 position
                                // units. With a duration of 60000 and a position of 55500, the gap
                                // is 4500, so the label is hidden.
                                if (duration - ctime <= 5000) {
                                    id_tv_total_time.setVisibility(View.GONE);
                                } else {
                                    id_tv_total_time.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }, 1000, 1000);
        }
    }

    private void stopVideoTime() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so nulling it lets startVideoTime
            // create a fresh one on the next onPlay.
            timer.cancel();
            timer = null;
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to type, or returns just that time when type is
        // null. For example, "img" at 1234 gives "img1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onPlay() {
        // The duration sets the bar's range and the label before the timer starts moving the bar.
        duration = player.getDuration();
        id_tv_total_time.setText(VideoTools.msToMinutes(duration));
        seekBar.setMax(duration);
        startVideoTime();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * The activity is held weakly, and messages are skipped once it is gone. Each message only
     * changes the menu's visibility.
     */
    private class MyHandler extends Handler {
        private final WeakReference<PlayerActivity> mActivity;

        public MyHandler(PlayerActivity activity) {
            mActivity = new WeakReference<PlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayerActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MENU_HIDE: {
                        isShowMenu(false);
                    }
                    break;

                    case MENU_HIDE_RESET: {
                        sendMsgHideMenu();
                    }
                    break;
                }
            }
        }
    }

    class screenshotThread extends Thread {

        private Bitmap bitmap;

        screenshotThread() {
            // The dialog opens in the constructor, on the creating thread, and the runnable posted
            // from run closes it.
            startProgressDialog();
            bitmap = null;
        }

        @Override
        public void run() {
            super.run();
            if (player != null) {
                // Decodes a frame from the current file at the position the player reports when
                // the worker runs. If the player is null, bitmap stays null and the save path
                // reports failure.
                bitmap = VideoTools.getBitmapsFromVideo(mItems.get(mPosition).getFilepath(), player.getCurrentPosition());
            }
            // Saving, toasting and closing the dialog all happen on the UI thread. The dialog
            // closes on both success and failure, and a picture that can't be written fails.
            PlayerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null && saveBitmapFile(bitmap)) {
                        showToast(getString(R.string.album_video_screenshot_succeed));
                    } else {
                        showToast(getString(R.string.album_video_screenshot_fail));
                    }
                    stopProgressDialog();
                }
            });
        }

    }

}
