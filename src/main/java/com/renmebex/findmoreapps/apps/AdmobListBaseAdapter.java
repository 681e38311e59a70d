package com.renmebex.findmoreapps.apps;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the lists that mix apps with native ads: holds the items and, by position, whether each
 * ad slot's ad has loaded; observes its context's lifecycle so that subclasses hear its events.
 */
public abstract class AdmobListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LifecycleObserver {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<Object> items = new ArrayList<>();
    /**
     * Keyed by item position. An absent key means that slot's ad has not loaded.
     */
    public final Map<Integer, Boolean> adLoadedStates = new HashMap<>();

    public AdmobListBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Only a LifecycleOwner context, such as an AppCompatActivity, registers. With any other
        // context no lifecycle events arrive.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }
}
