package moreapps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row that holds a native ad view; the adapter puts the ad's view into it when binding. */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keeps only itemView. Binding puts the ad's view into it.
     */
    public NativeAdViewHolder(View view) {
        super(view);
    }
}
