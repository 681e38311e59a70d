package com.common.collage;

/** 0 tries the resize again once the container has a size; 1 lays the pieces out at the new size. */
public class DeferredAction implements Runnable {
    public final CollageActivity activity;
    public final int kind;

    public DeferredAction(CollageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Posted runs can arrive after the activity is gone, and its views must not be touched
        // then.
        if (activity.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            activity.resizePuzzleView();
        } else {
            activity.applyLayoutByIndex(activity.currentLayoutIndex);
        }
    }
}
