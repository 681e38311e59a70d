package com.common.collage;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/** Puts the photos into the pieces of the layout the view has taken (kind 5). */
public class LayoutApplier implements Runnable {
    public final CollageActivity activity;
    public final PuzzleLayout layout;

    /**
     * The layout is compared by identity with the view's current layout when this runs.
     */
    public LayoutApplier(CollageActivity activity, int kind, PuzzleLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // a newer layout applied before this ran puts the photos in itself
        if (activity.puzzleView.getPuzzleLayout() == layout) {
            activity.puzzleView.addPieces(activity.bitmaps);
        }
    }
}
