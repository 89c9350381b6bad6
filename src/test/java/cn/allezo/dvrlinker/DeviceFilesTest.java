package cn.allezo.dvrlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.bean.FileBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The DVR's videos, playing one back, and the DVR's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilesTest {

    private final Host host = new Host();
    private File card;

    @After
    public void stopDvr() throws Exception {
        host.close();
        DvrStandIn.stop();
    }

    /** Connects, then opens one of the live view's file screens (stopping the recording first). */
    private void open(String button) throws Exception {
        card = DeviceTest.card();
        connectAndOpen(button);
    }

    private void connectAndOpen(String button) {
        DeviceTest.connect(host);
        // Waits up to 3 s for the live view's label, so the file button is tapped on a ready live
        // screen. The OK tap that follows confirms the dialog shown before the file screen opens.
        host.until(() -> host.top().findViewById(R.id.id_img_lable).getVisibility() == android.view.View.VISIBLE, 3000);
        host.click(button);
        host.click(Host.app().getString(R.string.ok));
        // Either list activity ends the wait, so one helper serves both the video button and the
        // picture button.
        host.until(() -> host.top() instanceof DevFileListActivity || host.top() instanceof DevPicFileListActivity, 5000);
    }

    private int items(String grid) {
        return host.items(grid, FileBean.class);
    }

    @Test
    public void videosListByDayPageSelectAndDownload() throws Exception {
        open("id_img_video_file");
        // The DVR's first page holds eight videos; the card has more, which the pull below
        // fetches.
        host.until(() -> items("loop_grid") == 8, 5000);
        String[] sorted = new File(card, "Normal").list();
        Arrays.sort(sorted);
        // Names sort by their stamps, so the last name is the newest. For a name such as
        // NOR_20261217100000_..., the screen must show 2026-12-17 and 10:00:00, along with 01:00.
        String newest = sorted[sorted.length - 1];
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("01:00", newest.substring(4, 8) + "-"
                + newest.substring(8, 10) + "-" + newest.substring(10, 12), newest.substring(12, 14) + ":" + newest.substring(14, 16) + ":00")));
        // Scrolls to the end first, because PullToRefreshView starts an upward pull only when the
        // list's last item is on screen; -300 drags upward.
        host.scrollToEnd("loop_grid");
        host.drag("loop_pull_refresh", -300);
        host.until(() -> items("loop_grid") == 10, 5000);

        host.click("id_tv_select");
        host.click("id_btn_download");
        // With select mode on and nothing chosen, the download button only shows a toast.
        assertEquals("Choose the files first", Host.toast());
        host.click("id_btn_all_select");
        assertEquals("Deselect all", ((TextView) host.find("id_btn_all_select")).getText().toString());
        host.click("id_btn_download");
        host.click(Host.app().getString(R.string.ok));
        // Downloading runs in the background. The wait ends when all ten files are in the video
        // folder, and the short settle lets the completion toast appear.
        host.until(() -> new File(FileUtil.getVidDir()).list().length == 10, 20000);
        host.settle(500);
        assertEquals("Download complete", Host.toast());
        GridView grid = (GridView) host.find("loop_grid");
        host.click("id_tv_select");
        // Cells that are not FileBean are skipped; every file entry must now be marked as present
        // on the phone.
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            assertTrue(!(item instanceof FileBean) || ((FileBean) item).isExist());
        }
        // The first downloaded file must be the same size as the card's file of the same name.
        assertEquals(new File(card, "Normal/" + new File(FileUtil.getVidDir()).list()[0]).length(),
                new File(FileUtil.getVidDir()).listFiles()[0].length());
        // No file may remain in the download folder once all downloads have finished.
        assertEquals(0, new File(FileUtil.getDownLoadDir()).list().length);

        ((TabActivity) host.top()).getTabHost().setCurrentTab(1);
        host.until(() -> items("gsensor_grid") == 3, 5000);
    }

    @Test
    public void playbackStreamsPausesSeeksAndHidesItsControls() throws Exception {
        open("id_img_video_file");
        host.until(() -> items("loop_grid") == 8, 5000);
        host.item("loop_grid", 2);
        host.until(() -> host.top() instanceof BackPlayActivity, 5000);
        // The total time shown is 01:00, matching the one-minute span in the video's name.
        assertEquals("01:00", ((TextView) host.top().findViewById(R.id.id_tv_total_time)).getText().toString());
        assertTrue(((TextView) host.top().findViewById(R.id.id_tv_name)).getText().toString().startsWith("NOR_"));
        int before = Host.decoded.get();
        // Host.decoded rising by more than five shows that decoding continues after the video
        // opens.
        host.until(() -> Host.decoded.get() > before + 5, 10000);
        host.until(() -> !((TextView) host.top().findViewById(R.id.id_tv_current_time)).getText().toString().equals("00:00"), 10000);

        host.click("id_sv_preview");
        // 0 is View.VISIBLE: tapping the preview brings up the title bar.
        assertEquals(0, host.top().findViewById(R.id.id_title_layout).getVisibility());
        host.click("id_switch_layout");
        // Pausing switches the background to the play icon, and the settle lets the pause take
        // hold before playback resumes.
        assertEquals(R.drawable.music_item_play, shadowOf(host.find("id_img_switch").getBackground()).getCreatedFromResId());
        host.settle(600);
        host.click("id_switch_layout");
        assertEquals(R.drawable.music_item_stop, shadowOf(host.find("id_img_switch").getBackground()).getCreatedFromResId());

        SeekBar seek = (SeekBar) host.find("seekBar");
        seek.setProgress(30000);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly to trigger
        // the seek. Progress is in milliseconds here, so 30000 shows as 00:30.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("00:30", ((TextView) host.find("id_tv_current_time")).getText().toString());
        host.until(() -> ((TextView) host.top().findViewById(R.id.id_tv_current_time)).getText().toString().compareTo("00:31") >= 0, 8000);

        host.settle(5200);
        // 8 is View.GONE: after about five seconds without a tap, the title bar hides again.
        assertEquals(8, host.top().findViewById(R.id.id_title_layout).getVisibility());

        // Away and back, the stream goes on; left while paused, the decoding ends.
        int away = Host.decoded.get();
        // Opening and then finishing another activity sends playback to the background and back;
        // decoding must then continue.
        host.start(new Intent(Host.app(), HelpActivity.class));
        host.top().finish();
        host.until(() -> Host.decoded.get() > away + 5, 10000);
        host.click("id_sv_preview");
        host.click("id_switch_layout");
        host.settle(300);
        // The video is paused before leaving; after going back, no thread of BackPlayActivity's
        // videoMediaThread class may remain.
        host.back();
        host.settle(300);
        assertTrue(host.top() instanceof DevFileListActivity);
        assertFalse(Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getName().endsWith("BackPlayActivity$videoMediaThread")));
    }

    @Test
    public void aVideoTheDvrCannotOpenToasts() throws Exception {
        open("id_img_video_file");
        host.until(() -> items("loop_grid") == 8, 5000);
        // The files are removed after the list has loaded, so the list shows videos the DVR can no
        // longer open.
        for (File f : new File(card, "Normal").listFiles()) {
            f.delete();
        }
        host.item("loop_grid", 2);
        host.until(() -> Host.toast() != null && Host.toast().equals("Could not open the video"), 5000);
        assertTrue(host.top() instanceof DevFileListActivity);

        // With the DVR stopped, fetching another video fails with a different toast, and no
        // progress dialog may stay open.
        DvrStandIn.stop();
        host.item("loop_grid", 3);
        host.until(() -> "Could not get the video".equals(Host.toast()), 5000);
        host.settle(100);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Nine files in a card folder, a minute apart: one more than the DVR's first page. */
    private void record(String folder, String ext) throws Exception {
        for (int i = 0; i < 9; i++) {
            // For i = 3 the stamp is 20261217130000, giving NOR_20261217130000_20261217130100.mp4,
            // a one-minute video, or 20261217130000.jpg for a picture; each file holds 2048 zero
            // bytes.
            String stamp = "202612171" + i + "0000";
            String name = ext.equals(".jpg") ? stamp : "NOR_" + stamp + "_202612171" + i + "0100";
            Files.write(new File(card, folder + "/" + name + ext).toPath(), new byte[2048]);
        }
    }

    @Test
    public void anEmptyCardListsNothingUntilAPullFindsMore() throws Exception {
        card = DeviceTest.card();
        // Both the video folder and the picture folder are emptied before connecting, so each list
        // starts empty.
        for (File f : new File(card, "Normal").listFiles()) {
            f.delete();
        }
        for (File f : new File(card, "Photo").listFiles()) {
            f.delete();
        }
        connectAndOpen("id_img_video_file");
        host.settle(1500);
        // Nothing is listed, yet the screen stays open instead of going back.
        assertEquals(0, ((GridView) host.top().findViewById(R.id.loop_grid)).getCount());
        assertTrue(host.top() instanceof DevFileListActivity);

        // Recordings made since: pulling up shows the next page.
        record("Normal", ".mp4");
        host.drag("loop_pull_refresh", -300);
        // After the nine files are written, an upward pull must bring exactly one entry.
        host.until(() -> items("loop_grid") == 1, 5000);

        host.click("id_img_back");
        host.until(() -> host.top() instanceof LiveActivity, 3000);
        // Back on the live view, the label must show again before the picture button is tapped.
        host.until(() -> host.top().findViewById(R.id.id_img_lable).getVisibility() == android.view.View.VISIBLE, 3000);
        host.click("id_img_pic_file");
        host.click(Host.app().getString(R.string.ok));
        host.until(() -> host.top() instanceof DevPicFileListActivity, 5000);
        host.settle(1500);
        assertEquals(0, ((GridView) host.top().findViewById(R.id.pic_grid)).getCount());
        record("Photo", ".jpg");
        host.drag("pic_pull_refresh", -300);
        host.until(() -> items("pic_grid") == 1, 5000);
    }

    @Test
    public void picturesListPageDownloadAndOpenBig() throws Exception {
        open("id_img_pic_file");
        host.until(() -> items("pic_grid") == 8, 5000);
        host.scrollToEnd("pic_grid");
        host.drag("pic_pull_refresh", -300);
        host.until(() -> items("pic_grid") == 10, 5000);

        host.click("id_tv_select");
        host.click("id_btn_all_select");
        host.click("id_btn_download");
        host.click(Host.app().getString(R.string.ok));
        // Pictures are saved to the picture folder, and the wait ends when all ten selected
        // pictures have arrived.
        host.until(() -> new File(FileUtil.PicFilePath()).list().length == 10, 20000);
        host.click("id_tv_select");

        host.item("pic_grid", 3);
        host.until(() -> host.top() instanceof PicBigImageActivity, 3000);
        android.support.v4.view.ViewPager pager = host.top().findViewById(R.id.id_big_viewPager);
        // The pager holds all ten listed pictures, not only those of the opened cell's group.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
