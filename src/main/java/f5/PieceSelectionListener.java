package f5;

import com.common.collage.CollageActivity;
import com.xiaopo.flying.puzzle.PuzzleView;

/** A tapped piece enables the tools for it; a tapped layout is applied. */
public class PieceSelectionListener implements PuzzleView.OnPieceSelectedListener {
    public final CollageActivity activity;

    public PieceSelectionListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceSelected(int index) {
        // replace, flip and rotate
        for (int id : new int[] {2131296332, 2131296321, 2131296333}) {
            activity.findViewById(id).setEnabled(true);
        }
    }

    public final void onLayoutSelected(int index) {
        activity.currentLayoutIndex = index;
        activity.applyLayoutByIndex(index);
    }
}
