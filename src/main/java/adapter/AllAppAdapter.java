package adapter;

import android.content.Context;

import com.renmebex.findmoreapps.apps.MoreAppAdapter;

import common.AppCatalog;

import java.util.List;

/** Every catalog app of the default platform (1), native ads mixed in. */
public class AllAppAdapter extends MoreAppAdapter {
    /**
     * Any platform passed to super has no effect here; filterApps still receives the platform to
     * use.
     */
    public AllAppAdapter(Context context, boolean adEnabled, String primaryAdUnitId, String secondaryAdUnitId) {
        super(context, 1, adEnabled, primaryAdUnitId, secondaryAdUnitId);
    }

    /**
     * Returns the whole catalog for the platform, not one category, as a new list on each call.
     */
    @Override
    public final List filterApps(int platform) {
        return AppCatalog.getApps(context, platform);
    }
}
