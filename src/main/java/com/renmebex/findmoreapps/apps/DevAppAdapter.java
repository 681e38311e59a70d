/*
 * Supplies MoreAppAdapter with only the catalog entries whose category is DevApp for the given
 * platform. The base constructor calls filterApps, so it may rely only on state the base has
 * already set, here the inherited context.
 */
package com.renmebex.findmoreapps.apps;

import android.content.Context;

import common.AppCatalog;

import java.util.ArrayList;
import java.util.List;

import moreapps.AppCategory;
import moreapps.AppEntry;

public class DevAppAdapter extends MoreAppAdapter {
    public DevAppAdapter(final Context context, int platform, final boolean adEnabled, 
                                 final String primaryAdUnitId, final String secondaryAdUnitId) {
        super(context, platform, adEnabled, primaryAdUnitId, secondaryAdUnitId);
    }

    @Override
    public final List filterApps(int platform) {
        final List<AppEntry> all = AppCatalog.getApps(context, platform);
        final List<AppEntry> filtered = new ArrayList<>();
        // The scan keeps catalog order, and the returned list must stay mutable because the base
        // adapter sorts it in place.
        for (AppEntry app : all) {
            if (app.category == AppCategory.DevApp) {
                filtered.add(app);
            }
        }
        return filtered;
    }
}
