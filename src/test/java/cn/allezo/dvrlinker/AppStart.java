package cn.allezo.dvrlinker;

import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.allezo.dvrlinker.basemodel.utils.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command (see README): runs the app in Robolectric as Android would, from its launcher
 * activity, with the stand-in DVR on loopback and the phone on its Wi-Fi. Each step of -Dsteps
 * is done like a user would, then the screen is written to target/start-N.png and its texts
 * printed. Steps, comma-separated: NAME (tap the view with that id or text), item:NAME:N (tap a
 * list's N-th cell), type:NAME=TEXT, drag:NAME:DY (negative pulls up), tab:N (the N-th tab of a
 * TabHost screen, whose tab strip Robolectric does not draw), back (the back key), wait:MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        DvrStandIn.start(new File("target/dvr-card"));
        Host host = new Host();
        // The phone's media framework: each video plays as long as its name says.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length(ReflectionHelpers.getField(source, "dataSource")), 0));
        try {
            Host.network("DVR-5E");
            host.launch();
            show(host, 0, "start");
            String steps = System.getProperty("steps", "");
            int n = 1;
            for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
                media();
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

    private final Set<String> known = new HashSet<>();

    /**
     * The phone's media framework learns each video on the phone: one video track with the
     * file's bytes, and a grey picture at every millisecond of its length.
     */
    private void media() throws Exception {
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        for (String folder : new String[]{FileUtil.getVidDir(), FileUtil.getLockDir()}) {
            for (File video : new File(folder).listFiles()) {
                if (known.add(video.getPath())) {
                    DataSource source = DataSource.toDataSource(video.getPath());
                    ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720),
                            Files.readAllBytes(video.toPath()));
                    for (long ms = 0, end = length(video.getPath()); ms <= end; ms++) {
                        ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, frame);
                    }
                }
            }
        }
    }

    /** A video's length in ms from the stamps of XXX_<start>_<end>.mp4, as the DVR names it; else a minute. */
    static int length(String path) {
        Matcher name = Pattern.compile("[^_/]+_(\\d{14})_(\\d{14})\\.\\w+").matcher(new File(path).getName());
        try {
            SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
            return name.matches() ? (int) (stamp.parse(name.group(2)).getTime() - stamp.parse(name.group(1)).getTime()) : 60000;
        } catch (ParseException e) {
            return 60000;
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
