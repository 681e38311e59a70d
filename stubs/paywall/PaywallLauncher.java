// Stand-in for the billing service's paywall launcher (not rebuilt here): no store is reached and
// no paywall is drawn; every launch answers that the paywall closed without a purchase.
package paywall;

import android.app.Activity;

public class PaywallLauncher {
    private final PaywallResultListener listener;

    public PaywallLauncher(Activity activity, PaywallResultListener listener) {
        this.listener = listener;
    }

    public void launch() {
        listener.onPaywallResult(false);
    }
}
