/*
 * Static helpers that grab a still frame from a video and format a millisecond duration as minutes
 * and seconds.
 */
package cn.allezo.dvrlinker.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoTools {
    //截图
    public static Bitmap getBitmapsFromVideo(String url, int second) {
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            //视频路径
            media.setDataSource(url);
            //获取指定时间附近关键帧的bitmap对象; second holds milliseconds, the frame is asked for in microseconds
            return media.getFrameAtTime(second * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                // Release runs in finally, so the retriever is freed even if setDataSource or
                // frame extraction throws.
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private float second_Z;


    //转换时间
    public static String msToMinutes(long ms) {
        // The GMT zone makes the epoch-based Date act as a plain duration, so 125000 ms formats as
        // "02:05". Only minutes and seconds are shown, so an hour or more wraps: 3725000 ms also
        // gives "02:05".
        Date dates = new Date(ms);
        //进行时间的格式转换
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        //按时长格式化，不受本地时区偏移影响
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        //获得mm：ss
        return sdf.format(dates);
    }


}
