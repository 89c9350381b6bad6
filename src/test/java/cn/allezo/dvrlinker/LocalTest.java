/*
 * Robolectric tests of the local tab. Each test writes files into the app's video, lock or picture
 * folders with file(), then drives the screens through its own Host and checks the grids, toasts
 * and folders on disk. file() backdates each file's modification time so files fall on chosen
 * days. The media shadows are given durations, tracks and frames for those paths before a screen
 * opens them, because the player and clipping see only what is registered there.
 */
package cn.allezo.dvrlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.allezo.dvrlinker.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.ijkplayer.common.PlayerManager;
import cn.allezo.dvrlinker.ui.bean.FileEntity;
import cn.allezo.dvrlinker.ui.local.AlbumFile2Activity;
import cn.allezo.dvrlinker.ui.pic.ViewBigImageActivity;
import cn.allezo.dvrlinker.ui.video.GeneralFragment;
import cn.allezo.dvrlinker.ui.video.PlayerActivity;
import cn.allezo.dvrlinker.ui.video.UrgencyFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's videos and pictures from the local tab, the player and clipping.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * One day in milliseconds, 86,400,000; the trailing L makes the product long, so file() can
     * scale it by daysAgo without int overflow.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Host host = new Host();

    @After
    public void close() {
        // Runs after each test, so the host of one test is closed before the next test begins.
        host.close();
    }

    /** A file in the folder, last changed daysAgo days ago. */
    private static File file(String folder, String name, int daysAgo) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Pictures get a real 16x9 JPEG, so code that decodes them finds an image; any other
            // name gets 1024 zero bytes, which is enough to list and delete.
            if (name.endsWith(".jpg")) {
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[1024]);
            }
        }
        // Backdates the file; for example, daysAgo 2 gives now minus 172,800,000 ms. These tests
        // use this to put files on different days.
        file.setLastModified(System.currentTimeMillis() - daysAgo * DAY);
        return file;
    }

    /**
     * Launches the main screen, switches to the local tab and opens the entry with the given text,
     * such as Videos or Pictures.
     */
    private void openLocal(String entry) {
        host.launch();
        host.click("id_tab_local");
        host.click(entry);
    }

    @Test
    public void videosByDaySelectInTheCurrentTabAndDelete() throws Exception {
        // Two general videos from today and one from two days back, plus one emergency video in
        // the lock folder that the general tab must neither show nor delete.
        file(FileUtil.getVidDir(), "NOR_a.mp4", 0);
        file(FileUtil.getVidDir(), "NOR_b.mp4", 0);
        file(FileUtil.getVidDir(), "NOR_c.mp4", 2);
        file(FileUtil.getLockDir(), "EMR_a.mp4", 1);
        openLocal("Videos");
        assertTrue(host.top() instanceof AlbumFile2Activity);
        GridView general = (GridView) host.find("id_header_grid");
        // Only the three general videos are files in the grid, while getCount reports 7 entries,
        // so grid positions are not file indexes.
        assertEquals(3, host.items("id_header_grid", FileEntity.class));
        assertEquals(7, general.getCount());
        // Today's files are headed by today's date in yyyy-MM-dd form, formatted here in the JVM's
        // default zone and locale.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(host.texts().contains(today));

        // In select mode the page's own bottom menu appears, and pressing delete with nothing
        // chosen only shows a toast.
        host.click("id_tv_select");
        // Both tab pages hold a view with this id, so the search starts from the general grid's
        // page rather than from the activity.
        View generalMenu = ((View) general.getParent().getParent()).findViewById(R.id.id_bottom_menu_layout);
        assertEquals(View.VISIBLE, generalMenu.getVisibility());
        host.click("id_btn_delect");
        assertEquals("Choose the files first", Host.toast());
        // In select mode, tapping position 2 marks that file instead of opening it; confirming the
        // delete removes one of the three general videos from disk and from the grid.
        host.item("id_header_grid", 2);
        assertTrue(((FileEntity) general.getItemAtPosition(2)).isSelect());
        host.click("id_btn_delect");
        host.click(Host.app().getString(R.string.ok));
        assertEquals(2, new File(FileUtil.getVidDir()).list().length);
        assertEquals(2, host.items("id_header_grid", FileEntity.class));

        // Select all flips its own label to Deselect all, and a second press flips it back.
        host.click("id_tv_select");
        host.click("id_btn_all_select");
        assertEquals("Deselect all", ((TextView) generalMenu.findViewById(R.id.id_btn_all_select)).getText().toString());
        host.click("id_btn_all_select");
        assertEquals("Select all", ((TextView) generalMenu.findViewById(R.id.id_btn_all_select)).getText().toString());
        // Switching to the emergency tab ends select mode: the top label resets and the general
        // menu hides. The lock folder's file stays untouched throughout.
        host.click("id_tv_urgency");
        assertEquals("Select", ((TextView) host.find("id_tv_select")).getText().toString());
        assertEquals(View.GONE, generalMenu.getVisibility());
        assertEquals(1, new File(FileUtil.getLockDir()).list().length);
    }

    /** A view of the tab page (GeneralFragment or UrgencyFragment) of the local videos screen. */
    private View page(Class<?> tab, int id) {
        // Searches the top activity's support fragments for the first one of the given class and
        // looks inside that fragment's view, so ids shared by both pages resolve per page; the
        // test fails when no such fragment is attached.
        for (Fragment page : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void emptyTabsFillOnReturnAndRetappingOrDeletingAllEndsSelect() throws Exception {
        // Both pages start on their empty-state view, since no files exist yet.
        openLocal("Videos");
        assertEquals(View.VISIBLE, page(GeneralFragment.class, R.id.id_layout_null).getVisibility());
        assertEquals(View.VISIBLE, page(UrgencyFragment.class, R.id.id_layout_null).getVisibility());
        // The files are written after the screen has loaded. Opening another screen and finishing
        // it sends the videos screen through a pause and resume, after which both tabs must show
        // the new files.
        file(FileUtil.getVidDir(), "NOR_a.mp4", 0);
        file(FileUtil.getLockDir(), "EMR_a.mp4", 0);
        host.start(new Intent(Host.app(), HelpActivity.class));
        host.top().finish();
        host.settle(100);

        // Pairs of tab label id and page class, so the same checks run for the general tab and the
        // emergency tab.
        Object[][] tabs = {{"id_tv_general", GeneralFragment.class}, {"id_tv_urgency", UrgencyFragment.class}};
        for (Object[] tab : tabs) {
            Class<?> fragment = (Class<?>) tab[1];
            host.click((String) tab[0]);
            assertEquals(View.GONE, page(fragment, R.id.id_layout_null).getVisibility());
            host.click("id_tv_select");
            assertEquals(View.VISIBLE, page(fragment, R.id.id_bottom_menu_layout).getVisibility());
            // Tapping the current tab's label again leaves select mode and hides the menu.
            host.click((String) tab[0]);
            assertEquals(View.GONE, page(fragment, R.id.id_bottom_menu_layout).getVisibility());

            // Selecting and deleting every file empties the grid entirely (getCount 0, not just
            // the files) and brings back the empty-state view.
            host.click("id_tv_select");
            host.click("id_btn_all_select");
            host.click("id_btn_delect");
            host.click(Host.app().getString(R.string.ok));
            assertEquals(0, ((GridView) page(fragment, R.id.id_header_grid)).getCount());
            assertEquals(View.VISIBLE, page(fragment, R.id.id_layout_null).getVisibility());
        }
    }

    @Test
    public void playerPlaysPausesStepsShotsAndDeletes() throws Exception {
        // Written as c, b, a. Position 2 then opens NOR_c.mp4, which the previous and next checks
        // below show to be the first of the three, with NOR_a.mp4 last.
        List<File> videos = new ArrayList<>();
        for (String name : new String[]{"NOR_c.mp4", "NOR_b.mp4", "NOR_a.mp4"}) {
            File video = file(FileUtil.getVidDir(), name, 0);
            // Robolectric's player shadow only knows media registered for a path; a 10000 ms
            // duration with no preparation delay makes the total time read 00:10.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
            videos.add(video);
        }
        openLocal("Videos");
        host.item("id_header_grid", 2);
        host.until(() -> host.top() instanceof PlayerActivity, 3000);
        host.settle(200);
        assertEquals("NOR_c.mp4", ((TextView) host.find("id_tv_name")).getText().toString());
        assertEquals("00:10", ((TextView) host.find("id_tv_total_time")).getText().toString());
        // The activity's private player is read by reflection so the playing state can be checked
        // directly.
        PlayerManager player = (PlayerManager) field(host.top(), "player");
        assertTrue(player.isPlaying());
        host.click("id_iv_stop");
        assertFalse(player.isPlaying());
        host.click("id_iv_play");
        assertTrue(player.isPlaying());

        SeekBar seek = (SeekBar) host.find("seekBar");
        seek.setProgress(4000);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener as
        // the end of a drag would. The seek to 4000 ms then shows as the position after pausing.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        host.click("id_iv_stop");
        assertTrue(player.getCurrentPosition() >= 4000);

        // On the first video, previous only warns; two nexts reach NOR_a.mp4, and a third warns
        // that it is the last.
        host.click("id_iv_last");
        assertEquals("This is the first video", Host.toast());
        host.click("id_iv_next");
        host.click("id_iv_next");
        assertEquals("NOR_a.mp4", ((TextView) host.find("id_tv_name")).getText().toString());
        host.click("id_iv_next");
        assertEquals("This is the last video", Host.toast());

        host.settle(300);
        host.click("id_iv_stop");
        // Registers a frame for NOR_a.mp4 at the paused position. The retriever shadow takes the
        // time in microseconds, so the milliseconds are multiplied by 1000. The screenshot then
        // writes exactly one picture.
        ShadowMediaMetadataRetriever.addFrame(videos.get(2).getPath(), player.getCurrentPosition() * 1000L,
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        host.click("id_btn_shot");
        host.until(() -> Host.toast().equals("Screenshot saved"), 3000);
        assertEquals(1, new File(FileUtil.PicFilePath()).list().length);

        // Deleting from the player removes the file being played and returns to the local videos
        // list.
        host.click("id_btn_del");
        host.click(Host.app().getString(R.string.ok));
        assertFalse(videos.get(2).exists());
        assertTrue(host.top() instanceof AlbumFile2Activity);
    }

    @Test
    public void clipSavesThePartBetweenStartAndEnd() throws Exception {
        File video = file(FileUtil.getVidDir(), "NOR_a.mp4", 0);
        // The extractor shadow gets one AVC 1280x720 track with 64 KiB of sample data, so clipping
        // has something to copy; the player shadow gets a 10 s duration.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[64 * 1024]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        openLocal("Videos");
        host.item("id_header_grid", 2);
        host.settle(200);
        host.click("id_btn_clip");
        host.until(() -> host.top() instanceof VideoEditActivity, 3000);
        SeekBar end = (SeekBar) host.find("id_sb_end");
        // The end bar starts at the full 10000 ms length.
        assertEquals(10000, end.getProgress());
        ((SeekBar) host.find("id_sb_start")).setProgress(6000);
        // A start of 6000 ms after an end of 5000 ms is refused with Clip failed. Moving the end
        // to 9000 ms saves a file named from the bounds in seconds (6000/1000 and 9000/1000),
        // followed by the source name.
        end.setProgress(5000);
        host.click("id_btn_save");
        assertEquals("Clip failed", Host.toast());
        end.setProgress(9000);
        host.click("id_btn_save");
        File clip = new File(FileUtil.getVidDir(), "CLIP_6_9_NOR_a.mp4");
        assertEquals("Clip saved to " + clip.getPath(), Host.toast());
        assertTrue(clip.length() > 0);
    }

    @Test
    public void picturesByDaySelectDeleteAndOpenBig() throws Exception {
        // One picture from today and two from three days back, named as timestamps.
        file(FileUtil.PicFilePath(), "20261201100000.jpg", 0);
        file(FileUtil.PicFilePath(), "20261201100100.jpg", 3);
        file(FileUtil.PicFilePath(), "20261201100200.jpg", 3);
        openLocal("Pictures");
        assertTrue(host.top() instanceof PictureActivity);
        assertEquals(3, host.items("id_header_grid", FileEntity.class));

        // Position 7 opens the viewer on the third of the three pictures (page 2 of 3).
        host.item("id_header_grid", 7);
        host.until(() -> host.top() instanceof ViewBigImageActivity, 3000);
        ViewPager pager = (ViewPager) host.find("id_big_viewPager");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // After going back to the list, select all and delete empty both the picture folder and
        // the grid.
        host.back();
        host.settle(100);

        host.click("id_tv_select");
        host.click("id_btn_all_select");
        host.click("id_btn_delect");
        host.click(Host.app().getString(R.string.ok));
        assertEquals(0, new File(FileUtil.PicFilePath()).list().length);
        assertEquals(0, host.items("id_header_grid", FileEntity.class));
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the field is declared elsewhere.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
