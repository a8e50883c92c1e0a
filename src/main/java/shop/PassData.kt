/*
 * Holds the display data for one pass. Its unlock, minute and discount contingents are each
 * optional, and each carries a value, a label and an unlimited flag.
 */
package shop

import com.aldenor.shell.model.PassTheme

data class PassData(
    val id: String,
    val title: String,
    val originalPrice: String?,
    val showTitleBadge: Boolean,
    val unlockContingent: ContingentData?,
    val minuteContingent: ContingentData?,
    val discountContingent: ContingentData?,
    val theme: PassTheme,
    val subtitle: String?,
    val discountAmountLabel: String?,
    val discountLabel: String?,
) {
   data class ContingentData(
        val value: String,
        val label: String,
        val isUnlimited: Boolean
    )
}
