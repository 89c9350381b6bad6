/*
 * Holds a path and a time; e.g. path a.mp4 and time 5 print as VideoEditInfo{path='a.mp4',
 * time='5'}.
 */
package cn.allezo.dvrlinker.bean;

public class VideoEditInfo{
    /**文件名路径*/
    public String path;

    /**文件时间*/
    public long time;
    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
