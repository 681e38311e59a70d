package paywall;

import android.app.Activity;

import billing.PurchaseState;

/**
 * Receives the paywall's result for the activity that hosts it: a purchase or a restore grants the
 * entitlement; whatever the result, the host then closes.
 */
public class PaywallResultListener {
    public final Activity activity;
    public final int kind;

    public PaywallResultListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** @param purchasedOrRestored true when the paywall closed after a purchase or a restore */
    public void onPaywallResult(boolean purchasedOrRestored) {
        // A false result leaves the entitlement as it was. Nothing here ever clears it.
        if (purchasedOrRestored) {
            PurchaseState.hasEntitlement = true;
        }
        // Closes the host on every result, a cancel included.
        activity.finish();
    }
}
