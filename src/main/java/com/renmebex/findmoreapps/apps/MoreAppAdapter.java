/*
 * Builds a RecyclerView list that mixes sorted app catalog entries with inline native ad views and
 * loads ads into those views. The constructor takes entries from the subclass's filterApps, sorts
 * them, optionally inserts up to four ad views, then starts loading the first ad. The view type
 * decides whether onCreateViewHolder and onBindViewHolder produce an app row or host a stored ad
 * view. The inherited items list and adLoadedStates are shared, and visibility changes to them
 * synchronize on the adapter. onDestroy releases each ad view's delegate.
 */
package com.renmebex.findmoreapps.apps;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import adparcel.VideoSettingsParcel;

import com.renmebex.cropimage.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbmi;
import com.google.android.gms.internal.ads.zzcgp;

import common.AdRequests;

import java.util.Collections;
import java.util.List;

import moreapps.AppEntry;
import moreapps.AppEntryClickListener;
import moreapps.AppViewHolder;
import moreapps.NativeAdListener;
import moreapps.NativeAdLoadedListener;
import moreapps.NativeAdViewHolder;

import adloader.NativeAdLoaderBuilder;
import adloader.VideoSettings;

import adoptions.OptionsBuilder;

public abstract class MoreAppAdapter
                      extends AdmobListBaseAdapter {
    private static final String TAG = "MoreAppAdapter";
    public final int platform;
    public final String primaryAdUnitId;
    public final String secondaryAdUnitId;

    public MoreAppAdapter(final Context context, final int platform, final boolean adEnabled,
                               final String primaryAdUnitId, final String secondaryAdUnitId) {
        super(context);
        this.platform = platform;
        this.primaryAdUnitId = primaryAdUnitId;
        this.secondaryAdUnitId = secondaryAdUnitId;
        // The list is rebuilt under the same lock that loadNativeAd and onBindViewHolder take
        // before touching ad load states.
        synchronized (MoreAppAdapter.this) {
            items.clear();
            final List<AppEntry> all = filterApps(platform);
            // Sorting happens before ads are inserted, so ad positions depend only on the count of
            // entries.
            Collections.sort(all);
            items.addAll(all);
            if (adEnabled) {
                int index = 0;
                int count = 0;
                // insert native ad at 0th, 12th, 24th, 36th positions while the list reaches that far
                while (index < items.size() - 0 && count < 4) {
                    NativeAdView nativeAdView = (NativeAdView) inflater.inflate(R.layout.more_app_list_native_ad_item, null);
                    items.add(0 + index, nativeAdView);
                    // Each insert shifts later items, so with 30 entries ads land at 0, 12 and 24
                    // and the list reaches 33, which stops the loop at 36. An empty list gets no
                    // ads.
                    index += 12;
                    count++;
                }
            }
            // When ads are disabled or the list is empty, position 0 holds no ad view and this
            // call returns at once; counter 0 selects the primary unit.
            loadNativeAd(0 /* startindex */ , 0 /* counter */);
        }
        notifyDataSetChanged();
    }

    /**
     * Called from the constructor before subclass constructors finish, and the result is sorted in
     * place.
     */
    public abstract List filterApps(int platform);

    public final void loadNativeAd(final int startIndex, final int counter) {
        if (startIndex >= items.size()) {
            return;
        }
        final Object o = items.get(startIndex);
        if (!(o instanceof NativeAdView)) {
            return;
        }

        final NativeAdView nativeAdView;
        synchronized (this) {
            // The slot is marked unloaded and its view hidden before the request, so a bind that
            // arrives earlier shows nothing. States are keyed by list position, matching the
            // lookup in onBindViewHolder.
            adLoadedStates.put(startIndex, false);
            nativeAdView = (NativeAdView) o;
            nativeAdView.setVisibility(View.GONE);
        }
        // even counters use the primary ad unit, odd ones the secondary
        boolean usePrimaryAdUnit = (counter % 2) == 0;
        final String adUnitId = usePrimaryAdUnit ? primaryAdUnitId : secondaryAdUnitId;
        NativeAdLoaderBuilder adLoader = new NativeAdLoaderBuilder(context, adUnitId);
        adLoader.setOnNativeAdLoadedListener(new NativeAdLoadedListener(this, adUnitId, startIndex, counter, nativeAdView));
        OptionsBuilder singleVideoOptions = new OptionsBuilder(1);
        singleVideoOptions.enabled = true;
        // A RemoteException here is only logged, and the ad still loads without these options.
        try {
            adLoader.delegate.zzo(new zzbls(4, false, -1, false, 1, new VideoSettingsParcel(new VideoSettings(singleVideoOptions)), true, 0));
        } catch (RemoteException e) {
            zzcgp.zzk("Failed to specify native ad options", e);
        }
        adLoader.setAdListener(new NativeAdListener(MoreAppAdapter.this, nativeAdView));
        adLoader.build().loadAd(AdRequests.newAdRequest());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Anything that is not type 1 is treated as an ad by both onCreateViewHolder and
        // onBindViewHolder.
        if (items.get(position) instanceof NativeAdView) {
            return 0; // ad
        } else {
            return 1;  // app entry
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != 1) {
            final NativeAdView nativeAdView = (NativeAdView) items.get(position);

            synchronized (this) {
                nativeAdView.setVisibility(adLoadedStates.get(position) ? View.VISIBLE : View.GONE);
            }
            final NativeAdViewHolder ad_holder = (NativeAdViewHolder) holder;
            final ViewGroup viewGroup = (ViewGroup) ad_holder.itemView;
            if (viewGroup.getChildCount() > 0) {
                // clean if needed
                viewGroup.removeAllViews();
            }

            // remove nativeAdView from its current parent
            if (nativeAdView.getParent() != null) {
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            }

            // The same NativeAdView object is reused across binds, and addView throws
            // IllegalStateException if the view still has a parent, so detaching it first is
            // required.
            viewGroup.addView(nativeAdView);
        } else {
            final AppEntry partner = (AppEntry) items.get(position);
            final AppViewHolder vh = (AppViewHolder) holder;
            vh.icon.setImageResource(partner.iconResId);
            vh.title.setText(partner.name);
            vh.root.setOnClickListener(new AppEntryClickListener(this, partner, 3));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            // This inflated content is cleared at bind time and replaced by the item's own stored
            // ad view.
            View view = inflater.inflate(R.layout.more_app_list_native_ad_item, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.more_app_list_item, parent, false);
            return new AppViewHolder(view);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        for (Object object : items) {
            if (object instanceof NativeAdView) {
                NativeAdView adView = (NativeAdView) object;
                zzbmi adViewDelegate = adView.u;
                if (adViewDelegate != null) {
                    try {
                        adViewDelegate.zzc();
                    } catch (RemoteException e) {
                        zzcgp.zzh("Unable to destroy native ad view", e);
                    }
                }
            }
        }
    }
}
