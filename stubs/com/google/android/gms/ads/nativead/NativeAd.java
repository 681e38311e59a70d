// Stand-in for the mobile ads service's native ad (not rebuilt here): a placeholder ad that says it
// is one, made by the stand-in loader for the ad unit id it was asked for.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String adUnitId;

    /**
     * Public here; the service's NativeAd is abstract.
     */
    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "Test ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
