/*
 * Two static callback slots, one for the normal video list and one for the emergency list. Because
 * they are static, each holds at most one listener for the whole process; a later setter replaces
 * it and null clears it.
 */
package cn.allezo.dvrlinker.ui.video;

/**
 * Static slots for the video screen's list-refresh callbacks; the last setter wins.
 */
public class FragmentModeAction {

    public interface FragmentVideoCallback {
        void refreshList();
    }

    public interface FragmentUrgVideoCallback {
        void refreshUrgList();
    }

    private static FragmentVideoCallback videoCallback;
    private static FragmentUrgVideoCallback urgVideoCallback;

    public static void setFragmentVideoCallback(FragmentVideoCallback callback) {
        videoCallback = callback;
    }

    public static void setFragmentUrgVideoCallback(FragmentUrgVideoCallback callback) {
        urgVideoCallback = callback;
    }
}
