/*
 * Watches one native ad slot's load; on failure the slot view is set to GONE so it takes no space
 * in the list, and other events keep the AdListener defaults.
 */
package moreapps;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renmebex.findmoreapps.apps.MoreAppAdapter;

/** A native ad slot whose ad failed to load stays hidden. */
public class NativeAdListener extends AdListener {
    public final MoreAppAdapter adapter;
    public final NativeAdView nativeAdView;

    public NativeAdListener(MoreAppAdapter adapter, NativeAdView nativeAdView) {
        this.adapter = adapter;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        nativeAdView.setVisibility(View.GONE);
    }
}
