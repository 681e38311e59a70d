package billing;

/** Whether the user holds the entitlement; false until a purchase or restore sets it. */
public final class PurchaseState {
    /**
     * Static and not stored, so it lasts only while the process lives.
     */
    public static boolean hasEntitlement = false;

    private PurchaseState() {
    }
}
