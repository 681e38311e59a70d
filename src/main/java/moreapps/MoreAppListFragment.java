/*
 * Builds one more-apps page. newInstance packs the category, platform, ad switch and two ad unit
 * ids into the fragment's arguments, and onCreateView reads them back to choose the adapter for
 * that category and show it in a vertical list.
 */
package moreapps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmebex.findmoreapps.apps.DevAppAdapter;
import com.renmebex.findmoreapps.apps.GameAppAdapter;
import com.renmebex.findmoreapps.apps.GeneralAppAdapter;
import com.renmebex.findmoreapps.apps.MoreAppAdapter;

/** One page of the more-apps screen: the list of one category (0 general, 1 game, 2 developer). */
public class MoreAppListFragment extends Fragment {

    public static MoreAppListFragment newInstance(int category, int platform, boolean adEnabled,
                                                  String primaryAdUnitId, String secondaryAdUnitId) {
        // Arguments survive the system recreating the fragment, which constructor fields would
        // not; the keys here must match those read in onCreateView.
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putInt("platform", platform);
        args.putBoolean("ad_enabled", adEnabled);
        args.putString("primary_ad_unit_id", primaryAdUnitId);
        args.putString("secondary_ad_unit_id", secondaryAdUnitId);
        MoreAppListFragment fragment = new MoreAppListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // requireArguments and requireActivity throw if the fragment was made without arguments or
        // is not attached.
        Context context = requireActivity();
        int platform = args.getInt("platform");
        boolean adEnabled = args.getBoolean("ad_enabled");
        String primary = args.getString("primary_ad_unit_id");
        String secondary = args.getString("secondary_ad_unit_id");
        MoreAppAdapter adapter;
        // Any category other than 1 or 2 falls back to general apps, so 0 and unknown values give
        // the same page.
        switch (args.getInt("category")) {
            case 1:
                adapter = new GameAppAdapter(context, platform, adEnabled, primary, secondary);
                break;
            case 2:
                adapter = new DevAppAdapter(context, platform, adEnabled, primary, secondary);
                break;
            default:
                adapter = new GeneralAppAdapter(context, platform, adEnabled, primary, secondary);
                break;
        }
        // The list is built in code, so the page needs no layout resource.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
