/*
 * Models each row of the shop list as a closed set of immutable data classes, each passing its own
 * constant integer code to the base class. Header variants nest other ShopItem values, so one row
 * can wrap promoted rows. Clickable rows carry their handlers as lambdas.
 */
package shop.list

import app.article.PassTag
import app.action.ActionInfo

sealed class ShopItem(val type: Int) {
    /**
     * Empty; it exists only as ShopItem.Companion, a receiver extension functions can target.
     */
    companion object

    /**
     * promotedItem may be any variant, even another header.
     */
    data class HighlightedPageHeader(
        val title: String,
        val description: String,
        val promotedItem: ShopItem,
        val daysRemainingText: String? = null
    ) : ShopItem(type = 1)

    data class SpecialOfferAndFirstMonthDiscountPageHeader(
        val title: String,
        val description: String,
        val promotedItems: List<ShopItem>
    ) : ShopItem(type = 2)

    data class TopUpHeader(val items: List<ShopItem>) : ShopItem(type = 3)

    /**
     * Data-class equality compares onClick by instance, so two rows match only when they hold the
     * same lambda object.
     */
    data class ActiveSubscription(val onClick: () -> Unit) : ShopItem(type = 4)

    /**
     * Each visibility flag is separate from its nullable value, and nothing here keeps them
     * consistent, so a flag can be true while its tag or banner is null.
     */
    data class Pass(
        val title: String,
        val description: String,
        val price: String,
        val originalPrice: String,
        val isOriginalPriceVisible: Boolean,
        val isDiscounted: Boolean,
        val promotionDiscountPercentage: String,
        val onClick: () -> Unit,
        val isTenderBannerVisible: Boolean,
        val tenderBanner: ActionInfo?,
        val firstTag: PassTag?,
        val isFirstTagVisible: Boolean,
        val secondTag: PassTag?,
        val isSecondTagVisible: Boolean
    ) : ShopItem(type = 5) {
        companion object
    }

    /**
     * largePackage and isLargePackageAvailable are likewise independent.
     */
    data class MultipleChoicePass(
        val title: String,
        val isUnlimitedUnlocks: Boolean,
        val isRenewLabelVisible: Boolean,
        val renewLabel: String,
        val smallPackage: SingleChoicePass,
        val mediumPackage: SingleChoicePass,
        val largePackage: SingleChoicePass?,
        val isLargePackageAvailable: Boolean
    ) : ShopItem(type = 6) {

        data class SingleChoicePass(
            val articleId: String,
            val showTag: Boolean,
            val passTag: PassTag?,
            val minutes: String,
            val priceLabel: String,
            val onClick: () -> Unit
        )
    }

    data class TextHeader(val text: String) : ShopItem(type = 7)

    data class AnimatedHeader(
        val pages: List<AnimatedHeaderPage>
    ) : ShopItem(type = 8) {
        data class AnimatedHeaderPage(
            val title: String,
            val content: String,
            val animationResId: Int,
            val loopAnimation: Boolean
        )
    }

    data class PassLifecycle(
        val onClick: () -> Unit
    ) : ShopItem(type = 10)
}
