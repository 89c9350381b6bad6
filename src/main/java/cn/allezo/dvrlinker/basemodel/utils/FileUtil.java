package cn.allezo.dvrlinker.basemodel.utils;

import android.os.Environment;

import java.io.File;

/**
 * The phone's folders for the app's files, under DVRLinker on the external storage: videos,
 * emergency (locked) videos, pictures, and the download folder that files pass through. Each
 * folder exists when its path is returned.
 */
public class FileUtil {

    private static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DVRLinker/" + name);
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getVidDir() {
        return dir("Video");
    }

    public static String getLockDir() {
        return dir("Lock");
    }

    public static String getDownLoadDir() {
        return dir("Download");
    }

    public static String PicFilePath() {
        return dir("Picture");
    }

    public static String VideoFilePath() {
        return getVidDir();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static File[] getFileList(String path) {
        return new File(path).listFiles();
    }
}
