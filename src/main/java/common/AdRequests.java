package common;

import com.google.android.gms.ads.AdRequest;

/** Makes the ad request that every banner and native ad load uses. */
public final class AdRequests {
    private AdRequests() {
    }

    /**
     * A new default request on each call, with no extras.
     */
    public static AdRequest newAdRequest() {
        return new AdRequest.Builder().build();
    }
}
