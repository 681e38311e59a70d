/*
 * Supplies the more-apps pager with its three category pages, creating each fragment with the
 * platform, the ad switch and its own pair of native ad unit ids, and taking page titles from
 * string resources.
 */
package moreapps;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmebex.cropimage.R;

import java.util.List;

/** The three pages of the more-apps screen: general, game and developer apps. */
public class MoreAppPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.more_apps_tab_general, R.string.more_apps_tab_game,
            R.string.more_apps_tab_dev};
    public final Context context;
    public final int platform;
    public final boolean adEnabled;
    public final List<String> nativeAdUnitIds;

    public MoreAppPagerAdapter(Context context, FragmentManager fragmentManager, int platform, boolean adEnabled,
                               List<String> nativeAdUnitIds) {
        // Only the page on screen is resumed; the others are held at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.platform = platform;
        this.adEnabled = adEnabled;
        this.nativeAdUnitIds = nativeAdUnitIds;
    }

    @Override
    public Fragment getItem(int position) {
        // page i takes ids 2i and 2i+1
        String primary = nativeAdUnitIds == null ? null : nativeAdUnitIds.get(2 * position);
        // With ids given, the list needs six entries for three pages, e.g. page 2 reads indices 4
        // and 5; a null list gives every page null ids.
        String secondary = nativeAdUnitIds == null ? null : nativeAdUnitIds.get(2 * position + 1);
        return MoreAppListFragment.newInstance(position, platform, adEnabled, primary, secondary);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
