/*
 * Wraps one framework MediaPlayer bound to the activity's video_view SurfaceView. play() resets
 * the player and prepares it in the background; onPrepared sets the prepared flag and starts
 * playback. Until then the control methods do nothing and the queries return 0, so the player is
 * never called in a state it rejects. The surface callbacks attach and detach the display as the
 * surface comes and goes, and play() attaches it at once if the surface already exists.
 */
package cn.allezo.dvrlinker.ijkplayer.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.allezo.dvrlinker.R;

/**
 * Plays a video file into the activity's video_view surface with the framework's MediaPlayer,
 * and reports loading, playing, errors and the end to its listener.
 */
public class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlayerStateListener playerStateListener;
    private boolean prepared;
    private boolean surfaceReady;

    public PlayerManager(Activity activity) {
        this.activity = activity;
        // The activity's layout must already be set and contain video_view, or the cast or
        // addCallback fails.
        surfaceView = (SurfaceView) activity.findViewById(R.id.video_view);
        surfaceView.getHolder().addCallback(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * "16:9" or "4:3" sizes the video to that ratio of its width; anything else fills the view.
     */
    public void setScaleType(String scaleType) {
        String[] ratio = scaleType.split(":");
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if (ratio.length == 2) {
            params.width = activity.getResources().getDisplayMetrics().widthPixels;
            // Height is the width times the second number over the first, in whole pixels: "16:9"
            // on a 1080-pixel-wide screen gives 1080*9/16 = 607. A value with one colon but
            // non-numeric parts throws NumberFormatException.
            params.height = params.width * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0]);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        surfaceView.setLayoutParams(params);
    }

    public void playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        playerStateListener = listener;
    }

    /**
     * Starts loading the file; playback begins, and onPlay is reported, once it is prepared.
     */
    public void play(String url) throws Exception {
        prepared = false;
        // reset returns the player to idle so a new source can be set, even while another is
        // playing.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        if (surfaceReady) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
        // Preparation runs in the background, and onPrepared or onError reports the result.
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
        }
        // A stopped player must be prepared again, so start and seek stay ignored until play() is
        // called again.
        prepared = false;
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        if (playerStateListener != null) {
            playerStateListener.onPlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (playerStateListener != null) {
            playerStateListener.onError();
        }
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerStateListener != null) {
            playerStateListener.onComplete();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Attaches the display when the surface appears after play() was called.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Detaching keeps the player from drawing into a surface that no longer exists.
        mediaPlayer.setDisplay(null);
    }

    public interface PlayerStateListener {
        void onPlay();

        void onLoading();

        void onError();

        void onComplete();
    }
}
