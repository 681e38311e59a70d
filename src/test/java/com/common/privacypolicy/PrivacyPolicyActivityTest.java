/*
 * Tests which bundled policy page the WebView loads for each "app" ID, and how the banner behaves.
 * Each policy file must exist and not be empty, and unknown or missing IDs must fall back to the
 * commercial policy. The banner should show only when ads are enabled and a banner ID is given.
 */
package com.common.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private PrivacyPolicyActivity start(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class.getName());
        PrivacyPolicyActivity activity =
                Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String loadedAsset(PrivacyPolicyActivity activity) {
        // The shadow WebView records the last URL, which must point into the APK's assets.
        String url = shadowOf(activity.policyWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // Stripping the asset prefix leaves a path that AssetManager.open accepts.
        return url.substring("file:///android_asset/".length());
    }

    @Test
    public void showsTheAppsPolicyWithTheBanner() {
        // ID 3002 maps to the crop-image policy.
        PrivacyPolicyActivity activity = start(new Intent()
                .putExtra("app", 3002).putExtra("ad_enabled", true).putExtra("banner_ad_unit_id", "banner-1"));

        assertEquals("privacy_policy_arumcomms_cropimage.html", loadedAsset(activity));
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        assertTrue(activity.bannerContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void everyIdLoadsABundledFileAndUnknownIdsTheCommercialOne() throws Exception {
        // The known IDs plus 42 and -1; each must resolve to an asset that yields at least one
        // byte.
        int[] ids = {2001, 1001, 1002, 3001, 3002, 3003, 3004, 3005, 42, -1};
        for (int id : ids) {
            String asset = loadedAsset(start(new Intent().putExtra("app", id)));
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
                assertTrue(asset, in.read() != -1);
            }
        }
        assertEquals("privacy_policy_arumcomms_commercial_app.html", loadedAsset(start(new Intent().putExtra("app", 42))));
        // With no "app" extra at all, the screen also falls back to the commercial page.
        assertEquals("privacy_policy_arumcomms_commercial_app.html", loadedAsset(start(new Intent())));
    }

    @Test
    public void adsOffHidesTheBanner() {
        // With no ad_enabled extra, ads count as off and the banner is hidden.
        PrivacyPolicyActivity activity = start(new Intent().putExtra("banner_ad_unit_id", "banner-1"));

        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
    }

    @Test
    public void anEmptyBannerIdFailsAndHidesTheBanner() {
        // Ads are on, but there is no banner ID, so the banner fails and is hidden.
        PrivacyPolicyActivity activity = start(new Intent().putExtra("ad_enabled", true));

        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
    }
}
