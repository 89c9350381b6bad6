/*
 * Keeps one static listener for direction codes; ActionDirection forwards each code to it and does
 * nothing while none is set.
 */
package cn.allezo.dvrlinker.utils;

/**
 * 传感器转向后的回调
 */
public class ScreenAction {
    private static ScreenAction.ScreenListen mListen;

    public static void setScreenListen(ScreenAction.ScreenListen listen) {
        // Replaces any previous listener, and null clears it.
        mListen = listen;
    }

    public interface ScreenListen {
        void directionCallback(int which);
    }

    public static void ActionDirection(int direction) {
        if (mListen != null) {
            mListen.directionCallback(direction);
        }
    }
}
