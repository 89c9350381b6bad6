package cn.allezo.dvrlinker.ui.video;

/**
 * Static relay from the album screen to its two video tabs: turns select mode on or off in the
 * normal or the emergency tab. One slot each; the last setter wins.
 */
public class FragmentAction {

    public interface GeneralCallback {
        void ActivityMode(boolean editModel);
    }

    public interface UrgencyCallback {
        void ActivityMode(boolean editModel);
    }

    private static GeneralCallback generalCallback;
    private static UrgencyCallback urgencyCallback;

    public static void setGeneralCallback(GeneralCallback callback) {
        generalCallback = callback;
    }

    public static void setUrgencyCallback(UrgencyCallback callback) {
        urgencyCallback = callback;
    }

    public static void sendGeneralMode(boolean editModel) {
        if (generalCallback != null) {
            generalCallback.ActivityMode(editModel);
        }
    }

    public static void sendUrgencyMode(boolean editModel) {
        if (urgencyCallback != null) {
            urgencyCallback.ActivityMode(editModel);
        }
    }
}
