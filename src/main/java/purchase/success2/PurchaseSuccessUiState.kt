/*
 * Values the fragment binds to its views; a null tenderBanner makes the fragment hide the banner.
 */
package purchase.success2

import app.action.ActionInfo
import app.shop.model.LottieAnimationRes

data class PurchaseSuccessUiState(
    val topTitle: String,
    val articleTitle: String,
    val articlePrice: String,
    val tenderBanner: ActionInfo?,
    val ctaText: String,
    val lottieAnimation: LottieAnimationRes,
)
