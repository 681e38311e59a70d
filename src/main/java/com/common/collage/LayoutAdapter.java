/*
 * Shows each layout offered for the current piece count as a small PuzzleView preview, filled
 * through setLayouts. Tapping a preview records it as selected, rebinds every row so that only it
 * carries the brand colour, and passes its index to the listener, which applies that layout to the
 * main collage.
 */
package com.common.collage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

/** The layouts for the piece count, each a small preview of its areas; the current one is marked. */
public class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PieceSelectionListener listener;
    public List<PuzzleLayout> layouts = new ArrayList<>();
    /**
     * Position of the highlighted preview; starts at 0, the first layout, and setLayouts does not
     * reset it.
     */
    public int selected;

    public LayoutAdapter(PieceSelectionListener listener) {
        this.listener = listener;
    }

    public final void setLayouts(List<PuzzleLayout> layouts) {
        this.layouts = layouts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PuzzleView preview = new PuzzleView(parent.getContext());
        // Each cell is 56dp square, and its margins, padding and piece gap scale from that; e.g.
        // at density 2 the size is 112px, side margins 14, padding 7 and piece padding 3.
        int size = Math.round(56 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, 0, size / 8, 0);
        preview.setLayoutParams(params);
        preview.setPadding(size / 16, size / 16, size / 16, size / 16);
        preview.setPiecePadding(size / 32);
        return new RecyclerView.ViewHolder(preview) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PuzzleView preview = (PuzzleView) holder.itemView;
        preview.setPuzzleLayout(layouts.get(position));
        preview.setBackgroundColor(preview.getResources().getColor(
            position == selected ? R.color.brand : R.color.panel_bg_3, null));
        preview.setOnClickListener(view -> {
            selected = position;
            notifyDataSetChanged();
            listener.onLayoutSelected(position);
        });
    }
}
