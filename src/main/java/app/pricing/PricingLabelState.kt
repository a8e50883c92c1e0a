/*
 * All fields have defaults, so a label can be built with no arguments.
 */
package app.pricing

data class PricingLabelState(
    val pricePerMin: String = "",
    val unlockFee: String = "",
    val action: () -> Unit = { },
)
