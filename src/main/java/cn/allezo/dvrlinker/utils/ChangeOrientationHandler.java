/*
 * A Handler that turns orientation angles carried in messages into one of four direction codes and
 * passes them to ScreenAction.
 */
package cn.allezo.dvrlinker.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 转屏的工具类
 */
public class ChangeOrientationHandler extends Handler {

    private Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages with what 888 are mapped, and arg1 holds the angle in degrees.
        if (msg.what == 888) {
            switch (msg.arg1) {
                // An angle of 0 is ignored. The exact boundaries 45, 135, 225 and 315, and values
                // of 360 or more, match no range, so no callback fires. For example, 90 gives 0,
                // 180 gives 1, 270 gives 2, and both 10 and 350 give 3.
                case 0:
                    break;
                default:
                    int orientation = msg.arg1;
                    if (orientation > 45 && orientation < 135) {
                        //横屏反向
                        //回调回去
                        ScreenAction.ActionDirection(0);
                    } else if (orientation > 135 && orientation < 225) {
                        //竖屏反向
                        ScreenAction.ActionDirection(1);
                    } else if (orientation > 225 && orientation < 315) {
                        //横屏
                        ScreenAction.ActionDirection(2);
                    } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                        //竖屏
                        ScreenAction.ActionDirection(3);
                    }
                    break;
            }
        }
        // Every message, mapped or not, is also passed to the base Handler.
        super.handleMessage(msg);
    }
}
