/*
 * Launches the main screen and checks that the tab bar drives the view pager. It opens on page 0
 * with the device tab selected and its fragment resumed; clicks on the local and mine tabs move to
 * pages 1 and 2, and each fragment shows its own title.
 */
package cn.allezo.dvrlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.allezo.dvrlinker.ui.dev.DevFragment;
import cn.allezo.dvrlinker.ui.local.LocalFragment;
import cn.allezo.dvrlinker.ui.mine.MineFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheDeviceTabAndEachTabShowsItsFragment() {
        Host host = new Host();
        MainActivity activity = (MainActivity) host.launch();
        ViewPager pager = activity.findViewById(R.id.id_main_viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.id_tab_dev).isSelected());
        assertTrue(DevFragment.getInstance().isResumed());
        assertEquals("Device", ((TextView) DevFragment.getInstance().getView().findViewById(R.id.id_tv_title)).getText().toString());

        activity.findViewById(R.id.id_tab_local).performClick();
        // Runs the main looper's pending work before the page and the selection are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.id_tab_local).isSelected());
        assertEquals("Local", ((TextView) LocalFragment.getInstance().getView().findViewById(R.id.id_tv_title)).getText().toString());

        activity.findViewById(R.id.id_tab_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Mine", ((TextView) MineFragment.getInstance().getView().findViewById(R.id.id_tv_title)).getText().toString());
        host.close();
    }
}
