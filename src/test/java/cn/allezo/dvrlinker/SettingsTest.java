/*
 * Robolectric tests of the DVR settings screens, reached from the live view. openSettings connects
 * through DeviceTest, waits for the live label, opens settings and scrolls to the top. row brings
 * a title on screen before it is read or tapped, and toast waits for a given message because a
 * command's result shows only after a delay. Stored values are read back through a fresh
 * dvrConfig, and the @After hook closes the host and stops DvrStandIn.
 */
package cn.allezo.dvrlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.allezo.dvrlinker.device.tool.dvrConfig;

import java.util.Arrays;
import java.util.Locale;

/**
 * The DVR's settings, from the live view's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Host host = new Host();

    @After
    public void stopDvr() throws Exception {
        host.close();
        DvrStandIn.stop();
    }

    private dvrConfig config() {
        return new dvrConfig(Host.app());
    }

    private void openSettings() throws Exception {
        DeviceTest.card();
        DeviceTest.connect(host);
        host.until(() -> host.top().findViewById(R.id.id_img_lable).getVisibility() == View.VISIBLE, 3000);
        host.click("id_img_set");
        // The settings button asks for confirmation before opening the settings screen.
        host.click(Host.app().getString(R.string.ok));
        host.until(() -> host.top() instanceof SetActivity, 5000);
        ((ListView) host.find("id_lv_set")).setSelection(0);
        host.settle(100);
    }

    /** A row of the settings list, scrolled into view. */
    private void row(String title) {
        // Each adapter item is compared with the title as a string. setSelection brings that row
        // on screen so its view exists, since a ListView builds views only for visible rows; an
        // unknown title fails the test.
        ListView list = (ListView) host.find("id_lv_set");
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(list.getItemAtPosition(i))) {
                list.setSelection(i);
                host.settle(100);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void toast(String text) {
        // Waits up to 15 s for the latest toast to be exactly this text.
        host.until(() -> text.equals(Host.toast()), 15000);
    }

    @Test
    public void rowsShowTheValuesAndSwitchesSendAndStore() throws Exception {
        openSettings();
        // The first screenful shows the defaults; the later rows appear only after a scroll to
        // Version.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Video and audio", "Resolution", "1080P",
                "Segment length", "3 minutes", "Time mark", "Recording sound")));
        row("Version");
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Flip", "Parking monitor",
                "CVBS output", "50 Hz", "30%", "Low", "Wi-Fi password setting", "DVR-c07-V1.0.3")));

        row("Time mark");
        // Each row has its own switch, so the switch is found from the title's parent. Turning the
        // time mark off is sent, confirmed with a toast and stored as 0.
        View switchView = ((View) host.find("Time mark").getParent()).findViewById(R.id.mTogBtn);
        switchView.performClick();
        toast("Setting saved");
        assertEquals(0, config().getDvrOSD());

        // With the device stopped, the CVBS change fails and the stored value stays 0.
        DvrStandIn.stop();
        row("CVBS output");
        ((View) host.find("CVBS output").getParent()).findViewById(R.id.mTogBtn).performClick();
        toast("Setting failed");
        assertEquals(0, config().getDvrCVBS());
    }

    @Test
    public void choiceScreensTickTheCurrentValueAndSendANewOne() throws Exception {
        openSettings();
        host.click("Resolution");
        host.until(() -> host.top() instanceof SetCommonActivity, 3000);
        ListView choices = (ListView) host.find("id_lv_set_conmon");
        // Resolution 0 ticks the first choice and leaves the second unticked.
        assertEquals(View.VISIBLE, choices.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, choices.getChildAt(1).findViewById(R.id.iv_select).getVisibility());
        // Choosing 720P stores 1 and moves the tick to the second row.
        host.click("720P");
        toast("Saved. The device restarts for it to take effect");
        assertEquals(1, config().getDvrResolution());
        host.settle(100);
        assertEquals(View.VISIBLE, choices.getChildAt(1).findViewById(R.id.iv_select).getVisibility());

        // Toasts are cleared first, so a null toast after 800 ms shows that picking the current
        // value again sends nothing.
        ShadowToast.reset();
        host.click("720P");
        host.settle(800);
        assertEquals(null, Host.toast());

        // Back on the settings list, the resolution row shows the new value.
        host.back();
        host.until(() -> host.top() instanceof SetActivity, 3000);
        assertTrue(host.texts().contains("720P"));
    }

    @Test
    public void lockSpaceTakesThirtyToFifty() throws Exception {
        openSettings();
        row("Lock file space");
        host.click("Lock file space");
        host.until(() -> host.top() instanceof SpaceDistributionActivity, 3000);
        // Empty, not a number, just below 30, just above 50, a lone sign, and a number beyond int
        // range each give the same message; the stored space stays 30.
        for (String wrong : new String[]{"", "abc", "29", "51", "-", "99999999999"}) {
            ShadowToast.reset();
            host.type("id_et_space", wrong);
            host.click("id_tv_sava");
            assertEquals("Enter a number from 30 to 50", Host.toast());
        }
        assertEquals("30", config().getDvrGsensorCapacity());
        // 45 is in range, so the stored string becomes 45 once the change goes through.
        host.type("id_et_space", "45");
        host.click("id_tv_sava");
        host.until(() -> "45".equals(config().getDvrGsensorCapacity()), 5000);
    }

    @Test
    public void formatSyncRestoreVersionAndParkingMonitor() throws Exception {
        openSettings();
        row("Format the TF card");
        host.click("Format the TF card");
        host.click(Host.app().getString(R.string.ok));
        toast("Format complete");

        row("Sync phone time");
        ShadowToast.reset();
        Locale phone = Locale.getDefault();
        // A Persian locale, whose formatting can use non-ASCII digits, is set while the phone time
        // is synced, and the sync must still succeed; the default locale is restored in finally.
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            host.click("Sync phone time");
            toast("Setting saved");
        } finally {
            Locale.setDefault(phone);
        }

        // Resolution is set to 1 first, so that restoring defaults visibly puts it back to 0.
        config().setDvrResolution(1);
        row("Restore defaults");
        ShadowToast.reset();
        host.click("Restore defaults");
        host.click(Host.app().getString(R.string.ok));
        toast("Setting saved");
        assertEquals(0, config().getDvrResolution());

        row("Version");
        host.click("Version");
        assertTrue(host.texts().contains("DVR-c07-V1.0.3"));
        host.click(Host.app().getString(R.string.ok));

        row("Parking monitor");
        host.click("Parking monitor");
        // Choosing the 12 entry and confirming twice stores 12 hours of parking monitor.
        host.click("12小时");
        host.click(Host.app().getString(R.string.ok));
        assertTrue(host.texts().contains("Turn on parking monitor for the chosen hours?"));
        host.click(Host.app().getString(R.string.ok));
        host.until(() -> config().getDevTimeRecordOn() == 12, 5000);
    }

    @Test
    public void wifiPasswordIsCheckedThenSent() throws Exception {
        openSettings();
        row("Wi-Fi password setting");
        host.click("Wi-Fi password setting");
        host.until(() -> host.top() instanceof WiFiPwdActivity, 3000);
        // Each row holds a password, its confirmation and the expected message: both empty, a
        // mismatch, six characters, and a '-' that is not allowed.
        String[][] wrong = {{"", "", "Enter the password in both fields"}, {"abcd1234", "abcd1235", "The two passwords differ"},
                {"abc123", "abc123", "The password must be 8 to 20 characters"}, {"abcd-1234", "abcd-1234", "Use only letters, digits or _"}};
        for (String[] entry : wrong) {
            host.type("wifi_pwd", entry[0]);
            host.type("wifi_pwd_ok", entry[1]);
            host.click("id_tv_select");
            assertEquals(entry[2], Host.toast());
        }
        // A 13-character password of letters, digits and _ passes, is sent, and the screen returns
        // to the settings list.
        host.type("wifi_pwd", "dvr_pass_2026");
        host.type("wifi_pwd_ok", "dvr_pass_2026");
        host.click("id_tv_select");
        toast("Password set; it takes effect after the device restarts");
        host.until(() -> host.top() instanceof SetActivity, 3000);
    }
}
