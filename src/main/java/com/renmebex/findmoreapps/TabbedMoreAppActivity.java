/*
 * Screen that reads a required platform and optional ad settings from its launch intent, loads a
 * banner ad when enabled, and shows a tabbed pager filled by MoreAppPagerAdapter. onCreate must
 * finish reading the extras before building the adapter, because platform, adEnabled and
 * nativeAdUnitIds are handed to it only once, at construction. The action-bar up arrow behaves
 * like back.
 */
package com.renmebex.findmoreapps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.renmebex.cropimage.R;
import com.google.android.material.tabs.TabLayout;

import common.AdRequests;

import java.util.ArrayList;

import moreapps.MoreAppPagerAdapter;

import banner.BannerAdActivity;

public class TabbedMoreAppActivity extends BannerAdActivity {
    public boolean adEnabled = false;
    public ArrayList nativeAdUnitIds;
    public int platform;
    public ViewPager viewPager;
    public TabLayout tabs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_more_app);
        final Intent intent = getIntent();
        // The default of 1 is never used, because a missing "platform" key throws instead, so
        // every caller must supply it.
        if (intent.getExtras() != null && intent.getExtras().containsKey("platform")) {
            this.platform = intent.getIntExtra("platform", 1);
        } else {
            throw new IllegalArgumentException("Platform should be passed as a param.");
        }
        if (intent.getExtras() != null && intent.getExtras().getBoolean("ad_enabled", false)) {
            adEnabled = true;
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("ad_unit_id")) {
                    String ad_unit_id = intent.getExtras().getString("ad_unit_id");
                    // A null or empty id skips the banner load entirely, while adEnabled stays
                    // true for the pager.
                    if (!TextUtils.isEmpty(ad_unit_id)) {
                        this.setBannerAdUnitId(ad_unit_id);
                        this.loadBannerAd(AdRequests.newAdRequest());
                    }
                }
                if (intent.getExtras().containsKey("native_ad_unit_id_list")) {
                    // Only a list of exactly six ids is kept; any other size leaves
                    // nativeAdUnitIds null, and the adapter receives that null.
                    if (intent.getExtras().getStringArrayList("native_ad_unit_id_list").size() == 6) {
                        nativeAdUnitIds = intent.getExtras().getStringArrayList("native_ad_unit_id_list");
                    }
                }
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.view_pager);
        tabs = findViewById(R.id.tabs);

        final MoreAppPagerAdapter sectionsPagerAdapter =
                new MoreAppPagerAdapter(this, getSupportFragmentManager(), 
                        platform, adEnabled, nativeAdUnitIds);
        viewPager.setAdapter(sectionsPagerAdapter);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Returning true marks the up event as handled after the back behaviour runs.
        onBackPressed();
        return true;
    }
}
