/*
 * Applies one seek bar's progress straight to the collage view and keeps the value in an activity
 * field, one instance per bar, on every change, including changes not made by the user.
 */
package com.common.collage;

import android.widget.SeekBar;

import com.xiaopo.flying.puzzle.PuzzleView;

/** 0 piece padding, 1 corner radian, 2 border width, 3 outer padding. */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CollageActivity activity;
    public final int kind;

    public SeekListener(CollageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PuzzleView puzzleView = activity.puzzleView;
        switch (kind) {
            case 0:
                activity.pieceBorderWidth = progress;
                puzzleView.setPiecePadding(progress);
                break;
            case 1:
                activity.pieceRadian = progress;
                puzzleView.setPieceRadian(progress);
                break;
            case 2:
                activity.puzzleBorderWidth = progress;
                puzzleView.setLineSize(progress);
                puzzleView.setLineColor(activity.borderColor);
                // A width of 0 turns off both inner and outer lines, so no zero-width line is
                // drawn; the line colour is reapplied from borderColor each time.
                puzzleView.setNeedDrawLine(progress > 0);
                puzzleView.setNeedDrawOuterLine(progress > 0);
                break;
            default:
                activity.outerPadding = progress;
                // The same progress value, in pixels, pads all four sides.
                puzzleView.setPadding(progress, progress, progress, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
