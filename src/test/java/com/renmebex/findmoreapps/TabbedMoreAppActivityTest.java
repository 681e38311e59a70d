/*
 * Tests the three-tab more-apps screen. Each tab lists only its category's apps for the given
 * platform, in case-insensitive name order. It takes its primary native ad ID from a pair in the
 * shared ID list, and it loads the ad slot at position 0. The screen refuses to start without a
 * platform, and it leaves the ad slot unloaded and hidden when the ID list has five entries.
 */
package com.renmebex.findmoreapps;

import static com.common.findmoreapps.AllAppActivityTest.appNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.renmebex.cropimage.R;
import com.renmebex.findmoreapps.apps.MoreAppAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import common.AppCatalog;
import moreapps.AppCategory;
import moreapps.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class TabbedMoreAppActivityTest {

    private TabbedMoreAppActivity start(Intent intent) {
        // setClass keeps the extras already on the given intent.
        intent.setClass(RuntimeEnvironment.getApplication(), TabbedMoreAppActivity.class);
        TabbedMoreAppActivity activity = Robolectric.buildActivity(TabbedMoreAppActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Turns ads on with a banner ID, the platform and the native IDs, in the order given.
     */
    private Intent withAds(int platform, String... nativeIds) {
        return new Intent().putExtra("platform", platform).putExtra("ad_enabled", true).putExtra("ad_unit_id", "banner-1")
                .putStringArrayListExtra("native_ad_unit_id_list", new ArrayList<>(Arrays.asList(nativeIds)));
    }

    private MoreAppAdapter page(TabbedMoreAppActivity activity, int position) {
        activity.viewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
        // pages; the page's view is the list itself.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
        return (MoreAppAdapter) list.getAdapter();
    }

    @Test
    public void threeTabsEachListOnlyItsCategoryForThePlatform() {
        // Six IDs, two per tab in order: general, game, then dev.
        TabbedMoreAppActivity activity = start(withAds(2, "g1", "g2", "m1", "m2", "d1", "d2"));

        assertEquals(3, activity.tabs.getTabCount());
        AppCategory[] categories = {AppCategory.GeneralApp, AppCategory.GameApp, AppCategory.DevApp};
        for (int i = 0; i < 3; i++) {
            List<String> expected = new ArrayList<>();
            for (AppEntry entry : AppCatalog.getApps(activity, 2)) {
                if (entry.category == categories[i]) {
                    expected.add(entry.name);
                }
            }
            // The expected names are sorted ignoring case.
            Collections.sort(expected, String.CASE_INSENSITIVE_ORDER);
            MoreAppAdapter adapter = page(activity, i);
            assertEquals(activity.getString(new int[]{R.string.more_apps_tab_general, R.string.more_apps_tab_game,
                    R.string.more_apps_tab_dev}[i]), activity.tabs.getTabAt(i).getText());
            assertEquals(expected, appNames(adapter.items));
            assertEquals(2, adapter.platform);
            // Each tab's primary ID is the first of its pair: 0 gives g1, 1 gives m1, 2 gives d1.
            assertEquals(new String[]{"g1", "m1", "d1"}[i], adapter.primaryAdUnitId);
            assertTrue(adapter.adLoadedStates.get(0));
        }
    }

    @Test
    public void withoutPlatformTheScreenRefusesToStart() {
        // Without a platform extra, setup throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> start(new Intent()));
    }

    @Test
    public void fiveNativeIdsLeaveTheAdsWithoutIdsSoTheSlotStaysHidden() {
        // With five IDs the slot still exists, but it is expected to stay unloaded and hidden.
        MoreAppAdapter adapter = page(start(withAds(1, "1", "2", "3", "4", "5")), 0);

        NativeAdView adView = (NativeAdView) adapter.items.get(0);
        assertFalse(adapter.adLoadedStates.get(0));
        assertEquals(View.GONE, adView.getVisibility());
    }
}
