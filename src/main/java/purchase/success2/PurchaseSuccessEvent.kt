/*
 * Events sent to the view model: store the article id, clear the effect, or open the shop.
 */
package purchase.success2

sealed interface PurchaseSuccessEvent {
    data class RenderArticle(val articleId: String) : PurchaseSuccessEvent
    object OpenShop: PurchaseSuccessEvent
    object ClearEvent: PurchaseSuccessEvent

}
