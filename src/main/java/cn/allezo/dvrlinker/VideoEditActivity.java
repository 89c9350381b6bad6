/*
 * Lets the user trim a video with two seek bars that range over its length in milliseconds. Saving
 * checks that end is after start, then clip() copies the chosen span into a new MP4 in the videos
 * folder without decoding. Any failure removes the partial output and shows a failure toast. Times
 * go from milliseconds on the bars to microseconds for the media APIs.
 */
package cn.allezo.dvrlinker;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.utils.VideoTools;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Clips the video in extra "path" (length in extra "duration", ms): the user picks a start and an
 * end, and the part between is saved as a new video in the videos folder.
 */
public class VideoEditActivity extends BaseActivity {

    private SeekBar mStartBar, mEndBar;
    private TextView mStartText, mEndText;
    private String mPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initView() {
        mPath = getIntent().getStringExtra("path");
        // Defaults to 0 when the extra is missing, which gives both bars no range and makes every
        // save fail the end-after-start check.
        int duration = getIntent().getIntExtra("duration", 0);
        ((TextView) findViewById(R.id.id_tv_title)).setText(R.string.clip);
        mStartText = (TextView) findViewById(R.id.id_tv_start);
        mEndText = (TextView) findViewById(R.id.id_tv_end);
        mStartBar = (SeekBar) findViewById(R.id.id_sb_start);
        mEndBar = (SeekBar) findViewById(R.id.id_sb_end);
        // One listener serves both bars and always redraws both labels from the bars' current
        // progress, whichever bar moved.
        SeekBar.OnSeekBarChangeListener showTimes = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mStartText.setText(getString(R.string.clip_start, VideoTools.msToMinutes(mStartBar.getProgress())));
                mEndText.setText(getString(R.string.clip_end, VideoTools.msToMinutes(mEndBar.getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(showTimes);
        mEndBar.setOnSeekBarChangeListener(showTimes);
        mStartBar.setMax(duration);
        mEndBar.setMax(duration);
        mEndBar.setProgress(duration);
        // Calling the listener by hand fills the labels before any bar is touched.
        showTimes.onProgressChanged(mStartBar, 0, false);
        findViewById(R.id.id_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        long start = mStartBar.getProgress();
        long end = mEndBar.getProgress();
        String name = new File(mPath).getName();
        // The name carries the span in whole seconds: start 12500 ms and end 47900 ms on clip.mp4
        // give CLIP_12_47_clip.mp4.
        File out = new File(FileUtil.getVidDir(), "CLIP_" + start / 1000 + "_" + end / 1000 + "_" + name);
        try {
            // This check sits inside the try, so a reversed or empty span takes the same failure
            // path as a broken clip.
            if (end <= start) {
                throw new IOException("end " + end + " is not after start " + start);
            }
            // Bar values are milliseconds; multiplying by 1000 gives the microseconds
            // MediaExtractor uses, so 12500 ms becomes 12,500,000 µs.
            clip(mPath, out.getPath(), start * 1000, end * 1000);
            showToast(getString(R.string.clip_saved, out.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
            // MediaMuxer creates the output file when it is constructed, so a failed clip would
            // otherwise leave a partial file behind.
            out.delete();
            showToast(getString(R.string.clip_failed));
        }
    }

    /**
     * Copies the samples of every track from startUs up to endUs into a new MP4, without
     * re-encoding; the part starts at the key frame before startUs.
     */
    static void clip(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            // Maps each source track index to the muxer's index for the same track; every track is
            // selected and copied.
            int[] tracks = new int[extractor.getTrackCount()];
            // The read buffer is at least 1 MiB and grows to the largest maximum input size that
            // any track declares.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // The muxer must be started after all tracks are added and before any sample is
            // written.
            muxer.start();
            // Seeking to the previous sync sample makes the output begin on a key frame, so it may
            // start somewhat before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            int size;
            // Stops at the end of the source (negative size) or at the first sample later than
            // endUs, whichever track that sample belongs to.
            while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                if (firstUs < 0) {
                    // Timestamps are shifted so the first copied sample is at 0: with firstUs at
                    // 10,000,000, a sample at 10,040,000 is written at 40,000.
                    firstUs = extractor.getSampleTime();
                }
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, size, extractor.getSampleTime() - firstUs, flags);
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // If no sample was read there is no output; stop() is skipped, and the finally block
            // still releases both objects.
            if (firstUs < 0) {
                throw new IOException("no samples between " + startUs + " and " + endUs);
            }
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }
}
