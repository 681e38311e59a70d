/*
 * Checks that each of the three category screens lists all of platform 1's catalog, sorted, and
 * with no ad slot.
 */
package com.renmebex.findmoreapps;

import static com.common.findmoreapps.AllAppActivityTest.appNames;
import static org.junit.Assert.assertEquals;

import com.renmebex.findmoreapps.apps.MoreAppAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.AppCatalog;
import moreapps.AppEntry;
import screens.AppListActivity;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    @Test
    public void eachCategoryScreenListsTheCatalogWithoutAds() {
        for (Class<? extends AppListActivity> screen :
                List.of(GeneralAppActivity.class, GameAppActivity.class, DevAppActivity.class)) {
            AppListActivity activity = Robolectric.buildActivity(screen).setup().get();
            // The item count matches the catalog exactly, so there is no extra ad slot as in the
            // ad-enabled list.
            List<AppEntry> catalog = AppCatalog.getApps(activity, 1);
            Collections.sort(catalog);
            MoreAppAdapter adapter = (MoreAppAdapter) activity.recyclerView.getAdapter();

            assertEquals(catalog.size(), adapter.getItemCount());
            assertEquals(appNames(new ArrayList<>(catalog)), appNames(adapter.items));
        }
    }
}
