/*
 * Given a slot's position and view, fills the ad's headline, body and button text, registers the
 * ad on the view, then calls the adapter's loadNativeAd for a later slot.
 */
package moreapps;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renmebex.cropimage.R;
import com.renmebex.findmoreapps.apps.MoreAppAdapter;

/**
 * Binds a loaded native ad into its slot, marks the slot loaded so that binding shows it, and
 * chains the load of the next slot, 12 items further on.
 */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MoreAppAdapter adapter;
    public final String adUnitId;
    public final int startIndex;
    public final int counter;
    public final NativeAdView nativeAdView;

    public NativeAdLoadedListener(MoreAppAdapter adapter, String adUnitId, int startIndex, int counter,
                                  NativeAdView nativeAdView) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.startIndex = startIndex;
        this.counter = counter;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ((TextView) nativeAdView.findViewById(R.id.headline)).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.findViewById(R.id.body)).setText(nativeAd.getBody());
        ((Button) nativeAdView.findViewById(R.id.call_to_action)).setText(nativeAd.getCallToAction());
        // setNativeAd comes after the assets are filled and registers the view for the ad's clicks
        // and impressions.
        nativeAdView.setNativeAd(nativeAd);
        // Written under the adapter's monitor, since the state map is a plain HashMap.
        synchronized (adapter) {
            adapter.adLoadedStates.put(startIndex, true);
        }
        adapter.notifyItemChanged(startIndex);
        // E.g. startIndex 3 with counter 0 asks for position 15 with counter 1, then 27 with
        // counter 2.
        adapter.loadNativeAd(startIndex + 12, counter + 1);
    }
}
