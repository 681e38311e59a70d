package moreapps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renmebex.findmoreapps.apps.MoreAppAdapter;

/** The click on an app row: opens the app's store page for the list's platform. */
public class AppEntryClickListener implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final AppEntry entry;
    public final int kind;

    public AppEntryClickListener(MoreAppAdapter adapter, AppEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The link already holds the platform's store prefix, so the platform need not be known
        // here.
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.link)));
    }
}
