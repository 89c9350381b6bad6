package cn.allezo.dvrlinker.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoTools {
    //截图
    public static Bitmap getBitmapsFromVideo(String url, int second) {
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        //视频路径
        media.setDataSource(url);
        //获取指定时间附近关键帧的bitmap对象
        Bitmap bitmap = media.getFrameAtTime(second * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        return bitmap;
    }

    private float second_Z;


    //转换时间
    public static String msToMinutes(long ms) {
        Date dates = new Date(ms);
        //进行时间的格式转换
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        //按时长格式化，不受本地时区偏移影响
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        //获得mm：ss
        String times = sdf.format(dates);
        return times;
    }


}
