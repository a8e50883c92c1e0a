package benefit

/**
 * The benefit list as the view model fills it: one item a benefit, its labels already formatted.
 */
data class BenefitDetailUiState(val items: List<Item>) {
    data class Item(
        val benefitType: String,
        val validForLabel: String,
        val validFrom: String,
        val validTo: String,
        val country: String?,
    )
}
