package app.billing.purchase;

/**
 * Holds only the channel; it has no behavior of its own.
 */
public final class PurchaseHolder {
    public final GooglePayChannel channel;

    public PurchaseHolder(GooglePayChannel channel) {
        this.channel = channel;
    }
}
