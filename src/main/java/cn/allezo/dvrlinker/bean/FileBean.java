/*
 * Plain record for one device file. Because it is Serializable, a list of these can travel in an
 * intent extra, as PicBigImageActivity reads one from extra "data".
 */
package cn.allezo.dvrlinker.bean;

import java.io.Serializable;

/**
 * One file on the device: its name, thumbnail and download URLs, device path, day, start time and
 * length, the day section it is listed under, whether the phone has it, and whether it is chosen.
 */
public class FileBean implements Serializable {

    /**
     * All fields stay null, 0 or false until a setter fills them.
     */
    private String name;
    private String iconurl;
    /**
     * The picture viewer loads this URL for each file at full size.
     */
    private String videourl;
    private String vpath;
    private String date;
    private String time;
    /**
     * Stored as a string, so callers must parse it before doing arithmetic.
     */
    private String duration;
    private int section;
    /**
     * Set from outside; nothing in this class checks the phone's storage.
     */
    private boolean exist;
    /**
     * Selection lives on the bean, so it goes along with the file when the bean is serialized and
     * passed on.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVpath() {
        return vpath;
    }

    public void setVpath(String vpath) {
        this.vpath = vpath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
