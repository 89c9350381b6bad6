/*
 * Static relay that forwards delete and select-all commands to the most recently registered
 * PicModeListener. Each call does nothing until a listener has been set.
 */
package cn.allezo.dvrlinker.ui.pic;

public class PicModeAction {

    private static PicModeListener listener;

    public static void setPicModeListener(PicModeListener modeListener) {
        listener = modeListener;
    }

    public static void ActionDelPic() {
        if (listener != null)
            listener.delPic();
    }

    public static void ActionSelectPic(boolean select) {
        if (listener != null)
            listener.selectPic(select);
    }

    public interface PicModeListener {
        void delPic();

        void selectPic(boolean select);
    }
}
