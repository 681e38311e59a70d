package com.common.privacypolicy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import common.AdRequests;

import banner.BannerAdActivity;

public class PrivacyPolicyActivity extends BannerAdActivity {

    public WebView policyWebView;
    /**
     * Copied from the intent in onCreate so that onResume can read it later.
     */
    public boolean adEnabled;
    /**
     * Holds -1 when the launching intent has no "app" extra.
     */
    public int appId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_app_activity_privacy_policy);

        Intent intent = getIntent();
        boolean adEnabled = intent.getBooleanExtra("ad_enabled", false);
        final String bannerAdUnitId = intent.getStringExtra("banner_ad_unit_id");
        this.adEnabled = adEnabled;

        appId = intent.getIntExtra("app", -1);

        policyWebView = findViewById(R.id.policy_web_view);

        WebSettings webSettings = policyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        policyWebView.loadUrl("file:///android_asset/" + getPrivacyPolicyFileName(appId));
        setupBannerView();
        setBannerAdUnitId(bannerAdUnitId);
    }

    /**
     * A new banner request is made on every resume while ads are enabled; when they are off, the
     * inherited container is removed from layout.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adEnabled) {
            loadBannerAd(AdRequests.newAdRequest());
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    // maps the app id to its bundled privacy policy asset
    private String getPrivacyPolicyFileName(int appId) {
        String privacyPolicyFileName;
        switch (appId) {
            case 2001:
                privacyPolicyFileName = "privacy_policy_kyumpany_ad_app.html";
                break;
            case 1001:
                privacyPolicyFileName = "privacy_policy_arumcomms_ad_app.html";
                break;
            case 1002:
                privacyPolicyFileName = "privacy_policy_arumcomms_commercial_app.html";
                break;
            case 3001:
                privacyPolicyFileName = "privacy_policy_arumcomms_duplicatephotocleaner.html";
                break;
            case 3002:
                privacyPolicyFileName = "privacy_policy_arumcomms_cropimage.html";
                break;
            case 3003:
                privacyPolicyFileName = "privacy_policy_arumcomms_systemupdate.html";
                break;
            case 3004:
                privacyPolicyFileName = "privacy_policy_arumcomms_fillstorage.html";
                break;
            case 3005:
                privacyPolicyFileName = "privacy_policy_arumcomms_mainlineupdater.html";
                break;
            // Unlisted ids, including the -1 default, fall back to the same file as 1002.
            default:
                privacyPolicyFileName = "privacy_policy_arumcomms_commercial_app.html";
                break;
        }
        return privacyPolicyFileName;
    }
}
