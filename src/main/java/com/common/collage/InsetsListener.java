/*
 * Applies the system bars' insets to the view as its padding, so content drawn edge to edge stays
 * clear of the status and navigation bars.
 */
package com.common.collage;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads the view by the system bars' insets. */
public class InsetsListener implements OnApplyWindowInsetsListener {

    public InsetsListener(int kind) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Padding is replaced rather than added to, so any padding set on the view before is
        // overwritten.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning the insets unconsumed lets child views still receive them.
        return insets;
    }
}
