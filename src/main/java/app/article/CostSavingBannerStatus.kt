package app.article

/**
 * Whether the end-of-ride banner that shows what a pass would have saved is shown, and for how
 * many rides.
 */
sealed class CostSavingBannerStatus {
    object Hidden : CostSavingBannerStatus()
    data class Show(val totalRides: Int) : CostSavingBannerStatus()
}
