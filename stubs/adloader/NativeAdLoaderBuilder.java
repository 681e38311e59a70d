// Stand-in for the mobile ads service's native ad loader builder (not rebuilt here); `delegate`
// takes the native ad options.
package adloader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.zzbls;

public class NativeAdLoaderBuilder {
    public final Delegate delegate = new Delegate();
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener loadedListener;
    private AdListener adListener;

    /**
     * The context is dropped here; the ads library's builder uses it to create the loader it
     * builds.
     */
    public NativeAdLoaderBuilder(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public NativeAdLoaderBuilder setOnNativeAdLoadedListener(NativeAd.OnNativeAdLoadedListener listener) {
        this.loadedListener = listener;
        return this;
    }

    public NativeAdLoaderBuilder setAdListener(AdListener listener) {
        this.adListener = listener;
        return this;
    }

    public AdLoader build() {
        return new AdLoader(adUnitId, loadedListener, adListener);
    }

    public static class Delegate {
        public zzbls options;

        public void zzo(zzbls options) throws RemoteException {
            this.options = options;
        }
    }
}
