package com.common.collage;

/**
 * One entry of the aspect-ratio list. SwatchClickListener receives its position in that list as
 * value.
 */
public class AspectRatioOption {
    public final String label;
    /** width:height, e.g. "4:5" */
    public final String ratio;
    /** locked options need the entitlement, except on large screens */
    public final boolean locked;

    public AspectRatioOption(String label, String ratio, boolean locked) {
        this.label = label;
        this.ratio = ratio;
        this.locked = locked;
    }
}
