// Stand-in for the mobile ads service's native ad view (not rebuilt here): a plain frame that holds
// the ad bound into it until its delegate `u` destroys it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.zzbmi;

public class NativeAdView extends FrameLayout {
    public zzbmi u = new zzbmi(this);
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; the service's view also tracks this ad's impressions and clicks.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        nativeAd = null;
    }
}
