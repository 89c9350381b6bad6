package cn.allezo.dvrlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.allezo.dvrlinker.device.tool.AVAPIs;
import cn.allezo.dvrlinker.device.tool.dvrConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * The network label, connecting to the stand-in DVR, and the live view.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets an empty activity stack and
     * registers its frame-counting H.264 decoder again.
     */
    private final Host host = new Host();

    @After
    public void stopDvr() throws Exception {
        // Activities are destroyed before the DVR process goes. stop() is a no-op when no DVR was
        // started, and otherwise it waits until port 9001 refuses connections.
        host.close();
        DvrStandIn.stop();
    }

    static File card() throws Exception {
        // start() polls port 9001 up to 200 times, 50 ms apart (10 s), and throws IOException if
        // the DVR never answers.
        File card = Files.createTempDirectory("card").toFile();
        DvrStandIn.start(card);
        return card;
    }

    /**
     * From the launcher: tap the device tab's connect row, then the dialog's connect button; a
     * live view that opens is left once its frames come.
     */
    static void connect(Host host) {
        Host.network("DVR-5E");
        host.launch();
        host.click("id_rl_connect");
        // The count is taken before the tap because decoded keeps the frames of earlier tests too.
        int before = Host.decoded.get();
        host.click("btn_consistent");
        // Either outcome ends the wait: the live view opens, or the connection fails and a toast
        // appears.
        host.until(() -> host.top() instanceof LiveActivity || Host.toast() != null, 10000);
        if (host.top() instanceof LiveActivity) {
            // Waits for at least one new decoded frame, so callers begin with video already
            // streaming.
            host.until(() -> Host.decoded.get() > before, 5000);
        }
    }

    private String label() {
        return ((TextView) host.find("id_tv_wifi_name")).getText().toString();
    }

    @Test
    public void networkLabelShowsTheWifiNameOrOffline() {
        Host.network("DVR-5E");
        host.launch();
        // The expected label keeps the double quotes around the network name.
        assertEquals("\"DVR-5E\"", label());

        // With null, the phone has no active network and the connectivity broadcast is sent again;
        // settle lets the receiver update the label.
        Host.network(null);
        host.settle(100);
        assertEquals("Offline", label());
        host.click("id_rl_connect");
        // The Wi-Fi picker intent has no component, so Host.step records it in outside instead of
        // starting it.
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, host.outside.get(0).getAction());
    }

    @Test
    public void connectReadsTheStatusIntoDvrConfigAndOpensLiveView() throws Exception {
        card();
        connect(host);
        assertTrue(host.top() instanceof LiveActivity);
        // dvrConfig is read from the application context, where the connect step stored the status
        // fields.
        dvrConfig config = new dvrConfig(Host.app());
        assertEquals("DVR-c07-V1.0.3", config.getDvrVersion());
        assertEquals("127.0.0.1", config.getDvrIP());
        assertEquals("00:1a:2b:3c:4d:5e", config.getDvrMac());
        assertEquals(3, config.getDvrVideoDurate());
        assertEquals(5, config.getDvrFrequency());
        assertEquals("30", config.getDvrGsensorCapacity());
        assertEquals("30720", config.getDvrTFCapacity());
    }

    @Test
    public void connectWithTheDvrDownToastsAndStays() {
        // card() is not called, so nothing listens on the DVR ports and the connect fails.
        connect(host);
        assertEquals("Could not connect to the device", Host.toast());
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * A faulty DVR on loopback: its status reply has too few fields, and it resets each frame
     * stream as soon as it opens.
     */
    private static ServerSocket faulty(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread answers = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    if (port == 9002) {
                        // On the frame port the server reads the 8-byte request, and a zero linger
                        // makes the close reset the stream.
                        socket.getInputStream().readNBytes(8);
                        socket.setSoLinger(true, 0);
                    } else {
                        String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                        // A status request is recognised by its first space-separated token; any
                        // other command gets "1".
                        boolean status = line != null && line.split(" ")[0].equals("" + AVAPIs.DEVICE_STATUS_GET);
                        socket.getOutputStream().write((status ? "0,8,3,1:-\n" : "1\n").getBytes());
                    }
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A daemon thread cannot keep the JVM alive. Closing the server makes accept throw, and
        // that exception is not printed.
        answers.setDaemon(true);
        answers.start();
        return server;
    }

    @Test
    public void aFaultyDvrIsReported() throws Exception {
        try (ServerSocket commands = faulty(9001); ServerSocket frames = faulty(9002)) {
            connect(host);
            assertEquals("Could not read the device status", Host.toast());
            assertTrue(host.top() instanceof MainActivity);

            // Opened directly with the faulty DVR, the link screen must give up and return to
            // MainActivity.
            host.start(new Intent(Host.app(), LinkCameraActivity.class));
            host.until(() -> host.top() instanceof MainActivity, 5000);

            // Clears the earlier toast, so the assertion below can only match the live view's own
            // failure.
            ShadowToast.reset();
            host.start(new Intent(Host.app(), LiveActivity.class));
            host.until(() -> host.top() instanceof MainActivity, 5000);
            assertEquals("Could not connect to the device", Host.toast());
        }
    }

    @Test
    public void liveViewStreamsRecordsSnapsAndSwitches() throws Exception {
        File card = card();
        connect(host);
        LiveActivity live = (LiveActivity) host.top();
        int frames = Host.decoded.get();
        // More than 10 new frames shows that the stream keeps flowing, not just that it started.
        host.until(() -> Host.decoded.get() > frames + 10, 5000);

        // The live view starts the recording; its frames say so, and the mark blinks.
        View mark = host.top().findViewById(R.id.id_img_lable);
        // Seeing the mark visible and then gone shows that it blinks.
        host.until(() -> mark.getVisibility() == View.VISIBLE, 3000);
        host.until(() -> mark.getVisibility() == View.GONE, 3000);

        host.click("id_start_record");
        host.until(() -> "Recording stopped".equals(Host.toast()), 5000);
        // After the stop the mark is sampled ten times over about a second, and it must stay
        // hidden each time.
        host.settle(1200);
        for (int i = 0; i < 10; i++) {
            host.settle(100);
            assertEquals(View.GONE, mark.getVisibility());
        }

        int photos = new File(card, "Photo").list().length;
        host.click("id_taking_pic_layout");
        host.until(() -> "Snapshot taken".equals(Host.toast()), 5000);
        assertEquals(photos + 1, new File(card, "Photo").list().length);

        // The voice state starts at 1, and tapping the voice control must turn it to 0.
        assertEquals(1, new dvrConfig(live).getDvrVoiceState());
        host.click("id_img_video_voice");
        host.until(() -> new dvrConfig(live).getDvrVoiceState() == 0, 5000);

        host.click("id_screen_switch");
        assertEquals(View.GONE, host.top().findViewById(R.id.id_rl_title).getVisibility());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.id_full_screen_back).getVisibility());
        host.settle(1600);
        host.click("id_full_screen_back");
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.id_rl_title).getVisibility());

        // The back key leaves full screen first, then asks before it disconnects.
        host.settle(1600);
        host.click("id_screen_switch");
        assertEquals(View.GONE, host.top().findViewById(R.id.id_rl_title).getVisibility());
        // The first back only leaves full screen. The second shows the disconnect question, and
        // cancel keeps the live view open.
        host.back();
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.id_rl_title).getVisibility());
        host.back();
        assertTrue(host.texts().contains(Host.app().getString(R.string.live_disconnect)));
        host.click(Host.app().getString(R.string.cancel));
        assertFalse(live.isFinishing());

        host.click("id_img_disconnect");
        host.click(Host.app().getString(R.string.ok));
        // The settle lets Host.step destroy the finished live view and resume MainActivity.
        host.settle(200);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(live.isDestroyed());
    }

    @Test
    public void whileRecordingSettingsAskToStopFirst() throws Exception {
        card();
        connect(host);
        // Waits until the recording mark shows, so recording is on before settings is tapped.
        host.until(() -> host.top().findViewById(R.id.id_img_lable).getVisibility() == View.VISIBLE, 3000);
        host.click("id_img_set");
        assertTrue(host.texts().contains("Recording will stop to open the settings. Continue?"));
        host.click(Host.app().getString(R.string.ok));
        host.until(() -> host.top() instanceof SetActivity, 5000);
        assertEquals("Recording stopped", Host.toast());
    }
}
