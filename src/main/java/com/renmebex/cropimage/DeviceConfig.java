package com.renmebex.cropimage;

/**
 * Process-wide flags, read by the checks for locked ratio options.
 */
public final class DeviceConfig {
    /** True when the smallest screen width is at least 600dp; set by {@link CropImageApp}. */
    public static boolean isLargeScreen;
}
