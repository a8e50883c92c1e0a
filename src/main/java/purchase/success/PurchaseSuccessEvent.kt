package purchase.success

/**
 * Events the purchase success screen sends to its view model.
 */
internal sealed interface PurchaseSuccessEvent {

    /** The label of what was bought, from the screen's arguments. */
    data class PriceLabel(val priceLabel: String) : PurchaseSuccessEvent
}
