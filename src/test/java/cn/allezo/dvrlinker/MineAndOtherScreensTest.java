/*
 * Robolectric tests for the mine tab, the help and privacy screens, and screens started directly
 * by intent: camera linking, the device file lists and the older video list. Tests that need the
 * device prepare it through DeviceTest.card and store settings through dvrConfig. The @After hook
 * closes the host and stops DvrStandIn, so neither a device nor a screen outlives a test.
 */
package cn.allezo.dvrlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.device.tool.dvrConfig;
import cn.allezo.dvrlinker.ui.bean.FileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mine tab, help and privacy, and the screens that the code holds but nothing in the app
 * starts, each started on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAndOtherScreensTest {

    private final Host host = new Host();

    @After
    public void close() throws Exception {
        host.close();
        DvrStandIn.stop();
    }

    /**
     * Starts the screen by explicit intent and lets it settle for 100 ms before the test reads it.
     */
    private void start(Class<?> screen) {
        host.start(new Intent(Host.app(), screen));
        host.settle(100);
    }

    @Test
    public void mineShowsVersionsAndOpensHelpAndPrivacy() {
        // Stored before launch so that the mine tab shows this device version.
        new dvrConfig(Host.app()).setDvrVersion("DVR-c07-V1.0.3");
        host.launch();
        host.click("id_tab_mine");
        assertTrue(host.texts().containsAll(Arrays.asList("App version: 1.0", "Device version: DVR-c07-V1.0.3")));

        host.click("Help");
        host.until(() -> host.top() instanceof HelpActivity, 2000);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Help", "Cannot connect to the camera",
                "Check that the phone is on the camera's Wi-Fi.", "Move the phone closer to the camera and try again.",
                "Live view is not shown", "Disconnect, then connect to the camera again.")));
        // The back image returns to the main screen each time.
        host.click("id_img_back");
        host.settle(50);
        assertTrue(host.top() instanceof MainActivity);

        host.click("Privacy policy");
        host.until(() -> host.top() instanceof PrivacyActivity, 2000);
        assertTrue(host.texts().contains(Host.app().getString(R.string.privacy_text)));
        host.click("id_img_back");
        host.settle(50);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void linkCameraConnectsAndOpensLiveView() throws Exception {
        DeviceTest.card();
        start(LinkCameraActivity.class);
        host.until(() -> host.top() instanceof LiveActivity, 10000);
        // Reads the decode counter once the live screen is up and waits for it to grow, so a frame
        // must be decoded after that point; linking must also have stored the device's version.
        int before = Host.decoded.get();
        host.until(() -> Host.decoded.get() > before, 5000);
        assertEquals("DVR-c07-V1.0.3", new dvrConfig(Host.app()).getDvrVersion());
    }

    private int firstPageItems() {
        RecyclerView list = (RecyclerView) host.find("id_auto_recycler");
        // A list with no adapter yet counts as 0, so polling does not fail while the page is still
        // loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void fileListsShowTheDvrsFirstPageAndSwitchPages() throws Exception {
        DeviceTest.card();
        new dvrConfig(Host.app()).setDvrIP("127.0.0.1");
        start(FileListActivity.class);
        // Waits for ten items, then checks the view types of the first three entries.
        host.until(() -> firstPageItems() == 10, 5000);
        RecyclerView.Adapter<?> list = ((RecyclerView) host.find("id_auto_recycler")).getAdapter();
        assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(list.getItemViewType(0), list.getItemViewType(1), list.getItemViewType(2)));
        host.click("id_btn_video_urgency");
        assertEquals(1, ((ViewPager) host.find("id_file_viewPager")).getCurrentItem());
        assertTrue(host.find("id_btn_video_urgency").isSelected());
        // Closes the first screen before starting the second one in the same test.
        host.close();

        start(DevFileList1Activity.class);
        host.until(() -> firstPageItems() == 10, 5000);
        host.click("id_tv_urgency");
        assertEquals(1, ((ViewPager) host.find("id_video_viewPager")).getCurrentItem());
    }

    @Test
    public void leavingAFileListWhileItLoadsIsQuiet() throws Exception {
        // Replaces the process-wide handler so that an exception thrown on a background thread
        // after the screen closes is collected instead of lost. The 1.5 s sleep lets late work
        // run, and the old handler is put back in finally.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            start(DevFileList1Activity.class);
            host.close();
            Thread.sleep(1500);
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void videoActivityListsSelectsAndDeletes() throws Exception {
        for (String name : new String[]{"NOR_a.mp4", "NOR_b.mp4"}) {
            // Two empty files are enough for the older video screen to list and delete.
            new FileOutputStream(new File(FileUtil.getVidDir(), name)).close();
        }
        start(VideoActivity.class);
        GridView grid = (GridView) host.find("id_header_grid");
        // Position 2 is a file, as in the local grids.
        assertTrue(grid.getItemAtPosition(2) instanceof FileEntity);
        host.click("id_tv_select");
        host.click("id_btn_all_select");
        host.click("id_btn_delect");
        host.click(Host.app().getString(R.string.ok));
        assertEquals(0, new File(FileUtil.getVidDir()).list().length);
        assertEquals(0, host.items("id_header_grid", FileEntity.class));
    }
}
