/*
 * Holds the values shown on an article detail screen. Nullable fields mark optional content that
 * may be absent, and the ticket background resource id gets its own wrapper type.
 */
package article.detail.state

import app.animation.AnimationResId
import app.article.PassTag
import app.action.ActionInfo

data class ArticleDetailUIState(
    val title: String,
    val price: String,
    val validity: String,
    val originalPrice: String?,
    val discount: String?,
    val buttonText: String,
    val daysRemainingText: String?,
    val ticketBackground: TicketBackgroundResId,
    val passTag: PassTag?,
    val benefitItems: List<BenefitListItem>,
    val animationResId: AnimationResId,
    val tenderBanner: ActionInfo?
) {
    @JvmInline
    value class TicketBackgroundResId(val resId: Int)
}
