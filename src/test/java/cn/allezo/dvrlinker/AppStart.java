package cn.allezo.dvrlinker;

import android.app.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The start command (see README): runs the app in Robolectric as Android would, from its launcher
 * activity, with the stand-in DVR on loopback and the phone on its Wi-Fi. Each step of -Dsteps
 * is done like a user would, then the screen is written to target/start-N.png and its texts
 * printed. Steps, comma-separated: NAME (tap the view with that id or text), item:NAME:N (tap a
 * list's N-th cell), type:NAME=TEXT, drag:NAME:DY (negative pulls up), tab:N (the N-th tab of a
 * TabHost screen, whose tab strip Robolectric does not draw), back, wait:MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        DvrStandIn.start(new File("target/dvr-card"));
        Host host = new Host();
        // The phone's media framework: every video plays for a minute, as the DVR records them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            Host.network("DVR-5E");
            host.launch();
            show(host, 0, "start");
            String steps = System.getProperty("steps", "");
            int n = 1;
            for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
                String[] part = step.split(":", 3);
                try {
                    act(host, step, part);
                } catch (AssertionError | RuntimeException e) {
                    System.out.println("   step not done: " + e.getMessage());
                }
                host.settle(1500);
                show(host, n++, step);
            }
        } finally {
            host.close();
            DvrStandIn.stop();
        }
    }

    private static void act(Host host, String step, String[] part) {
        if (part[0].equals("back")) {
            host.back();
        } else if (part[0].equals("wait")) {
            host.settle(Long.parseLong(part[1]));
        } else if (part[0].equals("item")) {
            host.item(part[1], Integer.parseInt(part[2]));
        } else if (part[0].equals("type")) {
            String[] field = part[1].split("=", 2);
            host.type(field[0], field[1]);
        } else if (part[0].equals("tab")) {
            ((TabActivity) host.top()).getTabHost().setCurrentTab(Integer.parseInt(part[1]));
        } else if (part[0].equals("drag")) {
            host.drag(part[1], Integer.parseInt(part[2]));
        } else {
            host.click(step);
        }
    }

    private static void show(Host host, int n, String step) throws Exception {
        File png = new File("target/start-" + n + ".png");
        host.screenshot(png);
        System.out.println("== " + step + " -> " + host.top().getClass().getSimpleName() + ", " + png);
        System.out.println("   screen: " + host.texts());
        System.out.println("   toast:  " + Host.toast());
    }
}
