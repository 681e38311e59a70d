/*
 * Shows a vertical, divider-separated list of apps through AllAppAdapter, and can show a banner ad
 * above it. onCreate reads the launching intent in three steps. It first sets adEnabled and starts
 * the banner load, then picks up the native ad unit ids, and only then builds the RecyclerView.
 * The adapter is created last because it depends on the two fields the earlier steps fill in. The
 * up arrow in the action bar leaves the screen the same way the back button does.
 */
package com.common.findmoreapps;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AdRequests;

import java.util.ArrayList;

import banner.BannerAdActivity;

import adapter.AllAppAdapter;

/**
 * Lists this app's other apps in a vertical list under a banner ad; native ads are mixed in only
 * when the intent gives exactly two native ad unit ids.
 */
public class AllAppActivity extends BannerAdActivity {

    /**
     * Turns true only when the "ad_enabled" extra is true, whether or not a banner unit id comes
     * with it.
     */
    public boolean adEnabled = false;
    public RecyclerView recyclerView;
    /**
     * Holds the raw list from the intent, and only when that list has exactly two entries; the
     * adapter reads entries 0 and 1 as strings.
     */
    public ArrayList nativeAdUnitIds;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);

        Intent intent = getIntent();
        intent.getIntExtra("platform",1);

        if (intent.getExtras() != null){
            // The banner loads only when "ad_enabled" is true and "ad_unit_id" is a non-empty
            // string; otherwise no banner request is made.
            if (intent.getExtras().getBoolean("ad_enabled", false)) {
                adEnabled = true;
                if (intent.getExtras() != null && intent.getExtras().containsKey("ad_unit_id")) {
                    String adUnitId = intent.getExtras().getString("ad_unit_id");
                    if (!TextUtils.isEmpty(adUnitId)) {
                        setBannerAdUnitId(adUnitId);
                        loadBannerAd(AdRequests.newAdRequest());
                    }
                }
            }
        }


        // the adapter takes exactly two native ad unit ids
        if (intent.getExtras() != null && intent.getExtras().containsKey("native_ad_unit_id_list")){
            // A list of any other size leaves nativeAdUnitIds null, and the list below then shows
            // no native ads; a missing "native_ad_unit_id_list" does the same.
            if (intent.getExtras().getStringArrayList("native_ad_unit_id_list").size() == 2){
                nativeAdUnitIds = intent.getExtras().getStringArrayList("native_ad_unit_id_list");
            }
        }



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.all_app_rec);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.item_divider);
        // Missing divider artwork fails onCreate here instead of leaving the decoration without a
        // drawable.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerDecoration);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When the ids are present, the ad flag is still passed through; for example, two ids with
        // "ad_enabled" false give an adapter with ads off.
        recyclerView.setAdapter(nativeAdUnitIds == null ? new AllAppAdapter(this, false, null, null)
                : new AllAppAdapter(this,adEnabled,(String) nativeAdUnitIds.get(0),(String) nativeAdUnitIds.get(1)));
    }

    /**
     * Returning true marks the up navigation as handled after it has been forwarded to the back
     * action.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
