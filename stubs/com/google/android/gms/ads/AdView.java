// Stand-in for the mobile ads service's banner view (not rebuilt here): no network is reached. A
// load with a non-empty ad unit id shows a placeholder that says it is one and reports success on
// the main thread; a null or empty id reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class AdView extends TextView {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad size is checked here, while the service's AdView throws if none is set.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean fills = !TextUtils.isEmpty(adUnitId);
        setText(fills ? "Placeholder banner ad (" + adUnitId + ")" : "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (fills) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
        });
    }
}
