/*
 * Turns picked image Uris into bitmaps off the main thread, then applies them to the collage
 * activity back on the main thread, skipping the update if the activity has been destroyed
 * meanwhile.
 */
package com.common.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.xiaopo.flying.puzzle.PuzzleLayouts;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes on the background executor, then hands the bitmaps to the activity on the main thread:
 * mode 1 loads every photo and lays them out; mode 2 puts one photo in place of the selected one.
 */
public class LoadImageTask implements Runnable {
    public final CollageActivity activity;
    public final List<Uri> uris;
    public final Context context;
    public final int maxSide;
    public final int mode;

    public LoadImageTask(CollageActivity activity, Context context, Uri uri, int maxSide, int mode) {
        this(activity, List.of(uri), context, maxSide, mode);
    }

    public LoadImageTask(CollageActivity activity, List<Uri> uris, Context context, int maxSide, int mode) {
        this.activity = activity;
        this.uris = uris;
        this.context = context;
        this.maxSide = maxSide;
        this.mode = mode;
    }

    @Override
    public void run() {
        ArrayList<Bitmap> decoded = new ArrayList<>();
        for (Uri uri : uris) {
            Bitmap bitmap = CollageActivity.decodeSampledBitmap(context, uri, maxSide);
            // Photos that fail to decode are dropped, so five Uris with one unreadable give four
            // bitmaps and, in mode 1, a four-piece layout list.
            if (bitmap != null) {
                decoded.add(bitmap);
            }
        }
        // Only the posted callback touches the activity's fields and views, since they belong to
        // the main thread.
        CollageActivity.mainHandler.post(() -> deliver(decoded));
    }

    public final void deliver(ArrayList<Bitmap> decoded) {
        if (activity.isDestroyed()) {
            return;
        }
        if (mode == 1) {
            activity.bitmaps = decoded;
            activity.pieceCount = decoded.size();
            activity.layoutOptions = PuzzleLayouts.getLayouts(activity.pieceCount);
            activity.layoutAdapter.setLayouts(activity.layoutOptions);
            // The index kept from an earlier choice is reused against the new layout list for this
            // piece count.
            activity.applyLayoutByIndex(activity.currentLayoutIndex);
            activity.resizePuzzleView();
            return;
        }
        // Mode 2 writes the photo into both bitmaps and the view at the selected piece, so later
        // layout changes keep it; with no selection (index below 0) or nothing decoded, nothing
        // changes.
        int index = activity.puzzleView.getSelectedIndex();
        if (!decoded.isEmpty() && index >= 0 && index < activity.bitmaps.size()) {
            activity.bitmaps.set(index, decoded.get(0));
            activity.puzzleView.replace(decoded.get(0));
        }
    }
}
