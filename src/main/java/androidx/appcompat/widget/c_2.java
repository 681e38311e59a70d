package androidx.appcompat.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renmebex.findmoreapps.apps.MoreAppAdapter;

import moreapps.AppEntry;

/** The click on an app row: opens the app's store page for the list's platform. */
public class c_2 implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final AppEntry entry;
    public final int kind;

    public c_2(MoreAppAdapter adapter, AppEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.link)));
    }
}
