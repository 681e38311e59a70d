// Stand-in for the mobile ads service's logger (not rebuilt here).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcgp {
    private static final String TAG = "Ads";

    private zzcgp() {
    }

    public static void zzh(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void zzk(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
