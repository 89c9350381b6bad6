/*
 * Plain data holder for one grid row; the type field decides which of the other fields apply.
 */
package cn.allezo.dvrlinker.bean;

/**
 * One row of the device file grid: type 0 is a file, any other type a title row.
 */
public class FileListBean {

    /**
     * Defaults to 0, so a row whose type is never set counts as a file.
     */
    private int type;
    private String title;
    private String name;
    private String icon;
    /**
     * Kept separate from playpath, so download and playback may use different locations.
     */
    private String downurl;
    private String playpath;
    private String date;
    /**
     * Kept as text, like FileBean's duration.
     */
    private String duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
