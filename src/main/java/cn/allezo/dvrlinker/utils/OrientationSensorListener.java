package cn.allezo.dvrlinker.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the phone's rotation angle, 0 to 359 degrees clockwise from
 * upright, and sends it to the handler as message 888 with the angle in arg1.
 */
public class OrientationSensorListener implements SensorEventListener {

    private static final int ORIENTATION_UNKNOWN = -1;
    private Handler rotateHandler;

    public OrientationSensorListener(Handler handler) {
        rotateHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int orientation = ORIENTATION_UNKNOWN;
        // Lying flat (the x and y pull small against z) gives no usable angle.
        if (4 * (x * x + y * y) >= z * z) {
            orientation = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        if (rotateHandler != null) {
            rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
