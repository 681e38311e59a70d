// Stand-in for the mobile ads service's native ad loader (not rebuilt here): no network is reached.
// On the main thread, a non-empty ad unit id fills with a placeholder ad; a null or empty one fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    public AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    /**
     * The request is ignored; the service's loader sends its targeting with the query.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(adUnitId)) {
                loadedListener.onNativeAdLoaded(new NativeAd(adUnitId));
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(AdView.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }
}
