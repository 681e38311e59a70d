package common;

import android.content.Context;

import com.renmebex.cropimage.R;

import java.util.ArrayList;
import java.util.List;

import moreapps.AppCategory;
import moreapps.AppEntry;

/**
 * The app's bundled catalog of other apps. Platform 1 is the default store, platform 2 the second
 * one; not every app is on both.
 */
public final class AppCatalog {
    /**
     * Indexed by platform number. Index 0 is null, so only 1 and 2 give links.
     */
    private static final String[] STORE_LINKS = {
        null,
        "https://play.google.com/store/apps/details?id=",
        "https://www.amazon.com/gp/mas/dl/android?p=",
    };

    private AppCatalog() {
    }

    /** A new list of the catalog's apps on the given platform, each with its link there. */
    public static List<AppEntry> getApps(Context context, int platform) {
        // Built afresh on each call in this listing order, so callers may change or sort it.
        List<AppEntry> apps = new ArrayList<>();
        add(apps, platform, "Quick Notes", AppCategory.GeneralApp, "com.example.quicknotes", 1, 2);
        add(apps, platform, "Flashlight", AppCategory.GeneralApp, "com.example.flashlight", 1);
        add(apps, platform, "Block Stack", AppCategory.GameApp, "com.example.blockstack", 1, 2);
        add(apps, platform, "Word Hunt", AppCategory.GameApp, "com.example.wordhunt", 2);
        add(apps, platform, "Unit Converter", AppCategory.DevApp, "com.example.unitconverter", 1, 2);
        add(apps, platform, "Battery Info", AppCategory.DevApp, "com.example.batteryinfo", 1);
        return apps;
    }

    private static void add(List<AppEntry> apps, int platform, String name, AppCategory category,
                            String packageName, int... platforms) {
        // An app is added once per matching platform argument. An app that does not list the
        // requested platform is left out.
        for (int p : platforms) {
            if (p == platform) {
                // The link is the platform's store prefix followed by the package name.
                apps.add(new AppEntry(name, category, iconOf(category), STORE_LINKS[p] + packageName));
            }
        }
    }

    private static int iconOf(AppCategory category) {
        switch (category) {
            case GameApp:
                return R.drawable.ic_app_game;
            case DevApp:
                return R.drawable.ic_app_dev;
            default:
                return R.drawable.ic_app_general;
        }
    }
}
