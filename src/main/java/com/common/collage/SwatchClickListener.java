/*
 * Handles taps on colour swatches and aspect-ratio buttons: a colour is applied to the collage
 * view, stored on the activity and its swatch row re-highlighted; a ratio becomes current and the
 * view is resized, unless it is locked and the device may not use it.
 */
package com.common.collage;

import android.content.Intent;
import android.view.View;

import billing.PurchaseState;

import com.common.revenuecat.PaywallHostActivity;
import com.renmebex.cropimage.DeviceConfig;

/** 0 border colour, 1 background colour, 2 aspect ratio (value is its index). */
public class SwatchClickListener implements View.OnClickListener {
    public final CollageActivity activity;
    public final int value;
    public final int kind;

    public SwatchClickListener(CollageActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.borderColor = value;
                activity.puzzleView.setLineColor(value);
                activity.updateSwatchSelection(value, activity.borderColorViews);
                break;
            case 1:
                activity.backgroundColor = value;
                activity.puzzleView.setBackgroundColor(value);
                activity.updateSwatchSelection(value, activity.backgroundColorViews);
                break;
            default:
                AspectRatioOption option = activity.ratioOptions.get(value);
                // Locked ratios open the paywall only on small screens without the entitlement;
                // the ratio is not applied, so after buying the user taps it again.
                if (option.locked && !DeviceConfig.isLargeScreen && !PurchaseState.hasEntitlement) {
                    activity.startActivity(new Intent(activity, PaywallHostActivity.class));
                    return;
                }
                activity.selectedRatioIndex = value;
                activity.aspectRatio = option.ratio;
                // The index and ratio are stored, and the buttons refreshed, before the resize so
                // that both follow the new choice.
                activity.updateRatioButtons();
                activity.resizePuzzleView();
        }
    }
}
