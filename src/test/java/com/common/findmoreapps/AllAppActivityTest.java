/*
 * Tests the ad-enabled app list. The activity should show the catalog sorted, with a native-ad
 * slot ahead of the apps, a banner, and an up button. It should hand out store links, and it
 * should leave out ad slots when ads are off or fewer than two native IDs are given. It should
 * also free its native ads on destroy. start() builds the screen from intent extras and idles the
 * main looper so the posted ad callbacks run before the assertions.
 */
package com.common.findmoreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renmebex.findmoreapps.apps.MoreAppAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import common.AppCatalog;
import moreapps.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {

    private ActivityController<AllAppActivity> start(boolean adEnabled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAppActivity.class)
                .putExtra("ad_enabled", adEnabled).putExtra("ad_unit_id", "banner-1")
                .putStringArrayListExtra("native_ad_unit_id_list", new ArrayList<>(Arrays.asList("native-1", "native-2")));
        ActivityController<AllAppActivity> controller = Robolectric.buildActivity(AllAppActivity.class, intent).setup();
        // Idling delivers the ad loads the setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The app rows of a list, in order, as their names. */
    public static List<String> appNames(List<Object> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof AppEntry) {
                names.add(((AppEntry) item).name);
            }
        }
        return names;
    }

    @Test
    public void listsTheSortedCatalogWithALoadedAdSlotUnderTheBanner() {
        AllAppActivity activity = start(true).get();
        MoreAppAdapter adapter = (MoreAppAdapter) activity.recyclerView.getAdapter();

        // Platform 1's catalog, sorted, is the expected order; the adapter holds one more item,
        // the ad slot.
        List<AppEntry> catalog = AppCatalog.getApps(activity, 1);
        Collections.sort(catalog);
        assertEquals(catalog.size() + 1, adapter.getItemCount());
        assertEquals(appNames(new ArrayList<>(catalog)), appNames(adapter.items));
        // The ad slot sits at position 0, ahead of the apps.
        NativeAdView adView = (NativeAdView) adapter.items.get(0);
        assertTrue(adapter.adLoadedStates.get(0));
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertNotNull(adView.getNativeAd());
        // a slot loaded again while on screen is hidden until its ad is in
        adapter.loadNativeAd(0, 0);
        assertEquals(View.GONE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        assertTrue(activity.bannerContainer.getChildAt(0) instanceof AdView);
        // The action bar shows the up arrow.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void tappingAnAppOpensItsStorePage() {
        AllAppActivity activity = start(true).get();
        MoreAppAdapter adapter = (MoreAppAdapter) activity.recyclerView.getAdapter();
        // Position 1 is the first app, because position 0 holds the ad slot.
        AppEntry entry = (AppEntry) adapter.items.get(1);

        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The store page is opened as a VIEW intent on the entry's link.
        assertEquals(Uri.parse(entry.link), started.getData());
    }

    @Test
    public void adsOffGiveNoAdSlots() {
        MoreAppAdapter adapter = (MoreAppAdapter) start(false).get().recyclerView.getAdapter();

        for (Object item : adapter.items) {
            assertFalse(item instanceof NativeAdView);
        }
    }

    @Test
    public void withoutTwoNativeIdsTheAppsShowWithoutAdSlots() {
        // Only one native ID and no banner ID are given, so the ad slots are left out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAppActivity.class)
                .putExtra("ad_enabled", true)
                .putStringArrayListExtra("native_ad_unit_id_list", new ArrayList<>(Arrays.asList("native-1")));
        MoreAppAdapter adapter = (MoreAppAdapter) Robolectric.buildActivity(AllAppActivity.class, intent).setup().get().recyclerView.getAdapter();

        // The item count equals the catalog size, with no extra slot.
        assertEquals(AppCatalog.getApps(RuntimeEnvironment.getApplication(), 1).size(), adapter.getItemCount());
        for (Object item : adapter.items) {
            assertFalse(item instanceof NativeAdView);
        }
    }

    @Test
    public void destroyingTheScreenDestroysTheLoadedAds() {
        ActivityController<AllAppActivity> controller = start(true);
        NativeAdView adView = (NativeAdView) ((MoreAppAdapter) controller.get().recyclerView.getAdapter()).items.get(0);
        assertNotNull(adView.getNativeAd());

        // Running the full teardown should destroy the loaded native ad, which clears it from the
        // view.
        controller.pause().stop().destroy();

        assertNull(adView.getNativeAd());
    }
}
