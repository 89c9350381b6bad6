package cn.allezo.dvrlinker.ui.bean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One file on the phone: name, path, day, time of day, the sortable day, its section, and whether
 * it is chosen. As a Comparator it orders the lists that the album screens show.
 */
public class FileEntity implements Serializable, Comparator<FileEntity> {

    private String name;
    private String filepath;
    private String date;
    private String fileTime;
    private String dateSequence;
    private int section;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public String getDateSequence() {
        return dateSequence;
    }

    public void setDateSequence(String dateSequence) {
        this.dateSequence = dateSequence;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Newest first by the sortable day (and time, where it holds one); then names in descending
     * order.
     */
    @Override
    public int compare(FileEntity a, FileEntity b) {
        int byDay = b.getDateSequence().compareTo(a.getDateSequence());
        return byDay != 0 ? byDay : b.getName().compareTo(a.getName());
    }

}
