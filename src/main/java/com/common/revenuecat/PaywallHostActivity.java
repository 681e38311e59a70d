/*
 * Opens a paywall once and then stays out of the way. The first onResume either finishes the
 * activity right away, when PurchaseState already reports an entitlement, or launches the paywall.
 * A flag saved in the instance state makes sure later resumes and recreated instances do neither.
 */
package com.common.revenuecat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import paywall.PaywallLauncher;
import paywall.PaywallResultListener;

import billing.PurchaseState;

public class PaywallHostActivity extends AppCompatActivity {

    public boolean paywallLaunched = false;
    public PaywallLauncher paywall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            paywallLaunched = savedInstanceState.getBoolean("paywall_launched", false);
        }
        // A new launcher is built on every creation, including recreation, so it is bound to the
        // current activity instance.
        paywall = new PaywallLauncher(this, new PaywallResultListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // the paywall is shown only once, also across recreation
        if (paywallLaunched) {
            return;
        }
        // Set before the entitlement check, so the finish path also counts as the single launch.
        paywallLaunched = true;
        if (PurchaseState.hasEntitlement) {
            finish();
        } else {
            paywall.launch();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back from savedInstanceState.
        outState.putBoolean("paywall_launched", paywallLaunched);
    }
}
