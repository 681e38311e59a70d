/*
 * Serves two callers: the collage view calls onPieceSelected, and the layout list calls
 * onLayoutSelected.
 */
package com.common.collage;

import com.xiaopo.flying.puzzle.PuzzleView;

/** A tapped piece enables the tools for it; a tapped layout is applied. */
public class PieceSelectionListener implements PuzzleView.OnPieceSelectedListener {
    public final CollageActivity activity;

    public PieceSelectionListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceSelected(int index) {
        // Index goes unused, since the tools act on whichever piece the view has selected; nothing
        // here disables the buttons again.
        for (int id : new int[] {R.id.btn_replace, R.id.btn_flip, R.id.btn_rotate}) {
            activity.findViewById(id).setEnabled(true);
        }
    }

    public final void onLayoutSelected(int index) {
        activity.currentLayoutIndex = index;
        activity.applyLayoutByIndex(index);
    }
}
