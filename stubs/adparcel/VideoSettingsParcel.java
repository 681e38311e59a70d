// Stand-in for the mobile ads service's parcel of video options (not rebuilt here).
package adparcel;

import adloader.VideoSettings;

public class VideoSettingsParcel {
    public final VideoSettings settings;

    public VideoSettingsParcel(VideoSettings settings) {
        this.settings = settings;
    }
}
