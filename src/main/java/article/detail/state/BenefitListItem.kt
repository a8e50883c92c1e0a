/*
 * Models benefit-list rows as three data classes, each passing a fixed type constant that the
 * adapter maps to a layout.
 */
package article.detail.state

import app.banner.LabelStyle

sealed class BenefitListItem(val type: Int) {
    /**
     * Equality also compares onClick, so the adapter's diff treats Benefit rows as equal only when
     * their lambdas are equal.
     */
    data class Benefit(
        val text: String,
        val isInfoIconVisible: Boolean = false,
        val onClick: (() -> Unit)? = null,
        val badgeText: String? = null,
        val badgeType: LabelStyle = LabelStyle.FRESH
    ) : BenefitListItem(ITEM_TYPE_BENEFIT)

    data class Condition(
        val text: String
    ) : BenefitListItem(ITEM_TYPE_CONDITION)

    data class CostSaving(
        val title: String,
        val subtitle: String
    ) : BenefitListItem(ITEM_TYPE_COST_SAVING)

    companion object {
        const val ITEM_TYPE_BENEFIT = 0
        const val ITEM_TYPE_CONDITION = 1
        const val ITEM_TYPE_COST_SAVING = 2
    }
}
