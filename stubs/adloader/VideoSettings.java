// Stand-in for the mobile ads service's video options (not rebuilt here).
package adloader;

import adoptions.OptionsBuilder;

public class VideoSettings {
    public final boolean startMuted;

    public VideoSettings(OptionsBuilder builder) {
        startMuted = builder.enabled;
    }
}
