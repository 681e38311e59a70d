/*
 * Extends AppListActivity with an empty configure override and adds no behaviour of its own.
 */
package com.renmebex.findmoreapps;

import screens.AppListActivity;

public class GameAppActivity extends AppListActivity {
    @Override
    public final void configure() {

    }
}
