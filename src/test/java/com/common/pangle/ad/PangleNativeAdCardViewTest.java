/*
 * Checks that the card's ad_media_size attribute picks the height of both the media container and
 * its placeholder: the value "2" gives the larger dimension, and leaving it out gives the small
 * one.
 */
package com.common.pangle.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PangleNativeAdCardViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Converts a dimension resource to pixels, to compare with the layout params.
     */
    private int px(int dimenId) {
        return activity.getResources().getDimensionPixelSize(dimenId);
    }

    @Test
    public void mediaSizeAttributeTwoGivesTheLargerHeight() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ad_media_size, "2").build();

        PangleNativeAdCardView card = new PangleNativeAdCardView(activity, attrs);

        assertEquals(px(R.dimen.gma_media_view_size_larger), card.mediaContainer.getLayoutParams().height);
        assertEquals(px(R.dimen.gma_media_view_size_larger), card.mediaPlaceholder.getLayoutParams().height);
    }

    @Test
    public void withoutTheAttributeTheMediaIsSmall() {
        // An empty attribute set gives the small default.
        PangleNativeAdCardView card = new PangleNativeAdCardView(activity, Robolectric.buildAttributeSet().build());

        assertEquals(px(R.dimen.gma_media_view_size_small), card.mediaContainer.getLayoutParams().height);
        assertEquals(px(R.dimen.gma_media_view_size_small), card.mediaPlaceholder.getLayoutParams().height);
    }
}
