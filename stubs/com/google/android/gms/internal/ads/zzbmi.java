// Stand-in for the mobile ads service's native ad view delegate (not rebuilt here): zzc destroys
// the ad shown in its view.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAdView;

public class zzbmi {
    private final NativeAdView view;

    public zzbmi(NativeAdView view) {
        this.view = view;
    }

    public void zzc() throws RemoteException {
        view.destroy();
    }
}
