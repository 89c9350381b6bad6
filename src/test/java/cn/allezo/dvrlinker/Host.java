package cn.allezo.dvrlinker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What Android does around the app, inside Robolectric: the phone's network, starting the
 * launcher activity and each activity the app starts, closing finished ones, handing the
 * SurfaceViews their surfaces, and a user's taps, drags and typing. Also reads the screen back:
 * its texts, the latest toast, and a PNG.
 */
public class Host {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for screens outside the app (system settings), which the host only records. */
    public final List<Intent> outside = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone joins the Wi-Fi network ssid (or none, with null), as its broadcast reports. */
    public static void network(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ssid == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        if (ssid != null) {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setSSID(ssid);
            shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        }
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Video frames that reached the phone's H.264 decoder. */
    public static final AtomicInteger decoded = new AtomicInteger();

    /** The phone has an H.264 decoder. */
    public Host() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
                (in, out) -> decoded.incrementAndGet()));
    }

    /** Starts the activity that the manifest names as the launcher. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        String name = app().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return start(main.setClassName(app(), name));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        if (!stack.isEmpty()) {
            hide(stack.get(stack.size() - 1));
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            surfaces(controller.get().getWindow().getDecorView(), true);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A window's surfaces are made when it shows and taken away when it goes. */
    private static void surfaces(View view, boolean created) {
        if (view instanceof SurfaceView) {
            SurfaceHolder fake = ((SurfaceView) view).getHolder();
            Surface surface = new Surface(new SurfaceTexture(0));
            SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                    new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                            method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                if (created) {
                    callback.surfaceCreated(holder);
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i), created);
            }
        }
    }

    private static void hide(ActivityController<? extends Activity> controller) {
        controller.pause();
        surfaces(controller.get().getWindow().getDecorView(), false);
        controller.stop();
    }

    /** Closes every activity, the last first, as leaving the app does. */
    public void close() {
        if (!stack.isEmpty()) {
            hide(stack.get(stack.size() - 1));
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).destroy();
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main thread, starting and closing activities as the app asks, for ms. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main thread until the condition holds, or fails after timeoutMs. */
    public void until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    /** About 20 ms of the main thread, its clock kept with the real one for delayed messages. */
    private void step() {
        sleep(20);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
            } else {
                start(next);
            }
        }
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.remove(i);
                if (i == stack.size()) {
                    hide(finished);
                    closed = true;
                }
                finished.destroy();
            }
        }
        if (closed && !stack.isEmpty()) {
            ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
            shown.restart().start().resume();
            surfaces(shown.get().getWindow().getDecorView(), true);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(0, dialog.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    /** The shown view named by an id ("id_tv_title") or by the text it shows, front window first. */
    public View find(String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        for (View window : windows()) {
            View found = shown(window, id, name);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("nothing on screen is " + name + "; it shows " + texts());
    }

    private static View shown(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 && view.getId() == id
                || view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap: on a list or grid row (not on a control in it) it reaches the row's item click. */
    public void click(String name) {
        View view = find(name);
        for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                step();
                return;
            }
        }
        view.performClick();
        step();
    }

    /** A tap on the position-th cell of a list or grid (headers count as cells). */
    public void item(String name, int position) {
        AdapterView<?> list = (AdapterView<?>) find(name);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError(name + " shows no cell " + position);
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        step();
    }

    public void type(String name, String text) {
        ((EditText) find(name)).setText(text);
    }

    /** How many cells of a list or grid hold an item of the type (not a header or filler). */
    public int items(String name, Class<?> type) {
        AdapterView<?> list = (AdapterView<?>) find(name);
        int items = 0;
        for (int i = 0; i < list.getCount(); i++) {
            items += type.isInstance(list.getItemAtPosition(i)) ? 1 : 0;
        }
        return items;
    }

    /** Scrolls a list or grid to its last cell, as a fling does. */
    public void scrollToEnd(String name) {
        AdapterView<?> list = (AdapterView<?>) find(name);
        list.setSelection(list.getCount() - 1);
        settle(100);
    }

    /** A finger drag across the view, dy pixels (negative pulls up). */
    public void drag(String name, int dy) {
        View view = find(name);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The back key as Android delivers it: down, then up, each to the window in front at that moment. */
    public void back() {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            windows().get(0).dispatchKeyEvent(new KeyEvent(t, t, action, KeyEvent.KEYCODE_BACK, 0));
            step();
        }
    }

    /** The texts that the front windows show, front first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collect(window, texts, window.getWidth() > 0);
        }
        return texts;
    }

    /** Visible texts; in a laid-out window, only those inside it (not a pager's other pages). */
    private static void collect(View view, List<String> texts, boolean laidOut) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (!laidOut || view.getGlobalVisibleRect(new Rect()))) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, laidOut);
            }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen as a PNG: the activity, with any dialog drawn over it. */
    public void screenshot(File png) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        List<View> windows = windows();
        for (View window : windows.subList(0, windows.size() - 1)) {
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
