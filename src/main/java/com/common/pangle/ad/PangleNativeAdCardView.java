/*
 * Builds a card for a native ad by inflating a fixed layout into itself and keeping references to
 * the containers that ad content is placed into. The constructor reads an optional "ad_media_size"
 * XML attribute and sends it through setMediaSize. That call gives the media container and its
 * placeholder the same height from one of three dimension resources. Callers can later resize the
 * media area, recolour the inner background, or show and hide only the ad container, while the
 * card itself stays in place.
 */
package com.common.pangle.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;

public class PangleNativeAdCardView extends CardView {

    /**
     * Keeps the context the card was built with.
     */
    public final Context context;
    public final FrameLayout adContainer;
    public final View backgroundView;
    public final FrameLayout mediaContainer;
    public final FrameLayout secondaryMediaContainer;
    public final FrameLayout adChoicesContainer;
    /**
     * Stands in for the media area; setMediaSize gives it the same height as mediaContainer so
     * both take up the same space.
     */
    public final View mediaPlaceholder;

    public PangleNativeAdCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inflate(context, R.layout.filewel_ad_ui_card_pangle, this);
        adContainer = findViewById(R.id.ad_container);
        backgroundView = findViewById(R.id.background);
        ShimmerFrameLayout shimmerLayout = findViewById(R.id.shimmer_view_container);
        mediaPlaceholder = findViewById(R.id.media_placeholder);
        ImageView primaryView = findViewById(R.id.icon);
        TextView headlineView = findViewById(R.id.headline);
        TextView bodyView = findViewById(R.id.body);
        Button callToActionView = findViewById(R.id.call_to_action);
        mediaContainer = findViewById(R.id.media_view);
        secondaryMediaContainer = findViewById(R.id.secondary_media_view);
        adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Stays 0 when the card is built without XML attributes, which selects the small media
        // height.
        int mediaSize = 0;
        if (attributeSet != null) {
            TypedArray attributes =
                    context.obtainStyledAttributes(attributeSet, R.styleable.PangleNativeAdCardView);
            // The TypedArray must be recycled after reading.
            mediaSize = attributes.getInt(R.styleable.PangleNativeAdCardView_ad_media_size, 0);
            attributes.recycle();
        }
        // Applies the height at construction so the media area has a defined size before any ad is
        // bound.
        setMediaSize(mediaSize);
    }

    /**
     * Paints the inner background view rather than the card, so corners and elevation are left
     * alone.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Maps 1 to the large height, 2 to the larger height, and any other value to the small height;
     * for example, 0 or 7 both give the small size.
     */
    public void setMediaSize(int size) {
        int heightId;
        switch (size) {
            case 1:
                heightId = R.dimen.gma_media_view_size_large;
                break;
            case 2:
                heightId = R.dimen.gma_media_view_size_larger;
                break;
            default:
                heightId = R.dimen.gma_media_view_size_small;
                break;
        }
        int mediaSize = getResources().getDimensionPixelSize(heightId);
        // findViewById returns null when the inflated layout lacks that id, so each resize is
        // guarded.
        if (mediaContainer != null) {
            ViewGroup.LayoutParams mediaParams =
                    mediaContainer.getLayoutParams();
            mediaParams.height = mediaSize;
            mediaContainer.setLayoutParams(mediaParams);
        }

        if (mediaPlaceholder != null) {
            ViewGroup.LayoutParams mediaParams =
                    mediaPlaceholder.getLayoutParams();
            mediaParams.height = mediaSize;
            mediaPlaceholder.setLayoutParams(mediaParams);
        }
    }

    /**
     * Affects only adContainer; for example, View.GONE hides the ad content while the card itself
     * stays visible.
     */
    public void setVisibilityNativeAdView(int visibility) {
        adContainer.setVisibility(visibility);
    }
}
