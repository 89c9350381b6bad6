/*
 * Relays video-list commands through static state: a screen registers as one of three listener
 * kinds, and each Action method forwards a delete or select request to the listener of its kind.
 * When no listener of that kind is set, the call does nothing. Each setter replaces the earlier
 * listener of its kind, so only the last registered screen receives commands, and the static field
 * keeps that screen referenced until it is replaced.
 */
package cn.allezo.dvrlinker.ui.video;

public class VideoModeAction {

    public interface VideoModeListener {
        void delVideo();

        void selectVideo(boolean selectAll);
    }

    public interface UrgencyVideoModeListener {

        void UrgencydelVideo();

        void UrgencyselectVideo(boolean allselect);
    }

    public interface VideoFragmentListener {

        void VideoFragmentDelVideo();
    }

    /**
     * VideoFragment.initView fills this slot, and ActionDelVideo and ActionSelectVideo read it.
     */
    private static VideoModeListener listener;
    private static UrgencyVideoModeListener urgencyVideoModeListener;
    private static VideoFragmentListener videoFragmentListener;

    public static void setVideoModeListener(VideoModeListener modeListener) {
        listener = modeListener;
    }

    public static void setUrgencyVideoModeListener(UrgencyVideoModeListener listener) {
        urgencyVideoModeListener = listener;
    }

    public static void setVideoFragmentListener(VideoFragmentListener listener) {
        videoFragmentListener = listener;
    }

    public static void ActionVideoFragmentDelVideo() {
        if (videoFragmentListener != null) {
            videoFragmentListener.VideoFragmentDelVideo();
        }

    }

    public static void ActionDelVideo() {
        if (listener != null) {
            listener.delVideo();
        }

    }

    public static void ActionSelectVideo(boolean select) {
        if (listener != null) {
            listener.selectVideo(select);
        }
    }

    public static void ActionUrgencyDelVideo() {
        if (urgencyVideoModeListener != null) {
            urgencyVideoModeListener.UrgencydelVideo();
        }

    }

    public static void ActionUrgencySelectVideo(boolean select) {
        if (urgencyVideoModeListener != null) {
            urgencyVideoModeListener.UrgencyselectVideo(select);
        }
    }
}
