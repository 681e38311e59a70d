/*
 * Tests the host activity that shows the paywall. It should launch the paywall once, even across
 * recreation, close at once for an entitled user, and grant the entitlement when a purchase or
 * restore result arrives. createCounting swaps in a launcher that only counts calls, and the
 * static entitlement flag is reset after each test.
 */
package com.common.revenuecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import billing.PurchaseState;
import paywall.PaywallLauncher;
import paywall.PaywallResultListener;

@RunWith(RobolectricTestRunner.class)
public class PaywallHostActivityTest {

    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    private int launches;

    @After
    public void resetEntitlement() {
        PurchaseState.hasEntitlement = false;
    }

    /** Creates the host and counts the paywall launches that its resume makes. */
    private ActivityController<PaywallHostActivity> createCounting(Bundle savedState) {
        ActivityController<PaywallHostActivity> controller =
                Robolectric.buildActivity(PaywallHostActivity.class).create(savedState);
        PaywallHostActivity host = controller.get();
        // The launcher is replaced after create but before start and resume, so the launch that
        // resume makes goes to this counting one.
        host.paywall = new PaywallLauncher(host, new PaywallResultListener(host, 0)) {
            @Override
            public void launch() {
                launches++;
            }
        };
        return controller.start().resume();
    }

    @Test
    public void unpaidPaywallClosesTheHostWithoutEntitlement() {
        // This host keeps the real launcher.
        PaywallHostActivity host = Robolectric.buildActivity(PaywallHostActivity.class).setup().get();

        assertTrue(host.paywallLaunched);
        assertTrue(host.isFinishing());
        assertFalse(PurchaseState.hasEntitlement);
    }

    @Test
    public void entitledUserClosesAtOnceWithoutPaywall() {
        PurchaseState.hasEntitlement = true;

        PaywallHostActivity host = createCounting(null).get();

        assertEquals(0, launches);
        assertTrue(host.isFinishing());
    }

    @Test
    public void paywallShowsOnceAcrossRecreation() {
        ActivityController<PaywallHostActivity> first = createCounting(null);
        assertEquals(1, launches);
        // The saved state carries the fact that the paywall has already been shown.
        first.pause();
        Bundle state = new Bundle();
        first.saveInstanceState(state);

        createCounting(state);

        // Still 1: the host recreated from that state did not launch the paywall again.
        assertEquals(1, launches);
    }

    @Test
    public void purchaseOrRestoreGrantsTheEntitlementAndCloses() {
        PaywallHostActivity host = createCounting(null).get();

        // A true result stands for a completed purchase or restore.
        new PaywallResultListener(host, 0).onPaywallResult(true);

        assertTrue(PurchaseState.hasEntitlement);
        assertTrue(host.isFinishing());
    }
}
