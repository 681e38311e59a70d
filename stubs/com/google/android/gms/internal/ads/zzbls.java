// Stand-in for the mobile ads service's native ad options (not rebuilt here): the stand-in loader
// takes them and ignores them.
package com.google.android.gms.internal.ads;

import adparcel.VideoSettingsParcel;

public class zzbls {
    public zzbls(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
                 int adChoicesPlacement, VideoSettingsParcel videoSettings, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
