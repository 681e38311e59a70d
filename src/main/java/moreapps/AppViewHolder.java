/*
 * Looks up a catalog row's root, icon and title views once when the holder is made, so binding
 * reuses them instead of searching the row again.
 */
package moreapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmebex.cropimage.R;

/** A row of {@code more_app_list_item}. */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView icon;
    public final TextView title;

    public AppViewHolder(View view) {
        super(view);
        root = view.findViewById(R.id.root);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
    }
}
