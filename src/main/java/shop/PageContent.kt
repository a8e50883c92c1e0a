/*
 * Describes what a shop page shows: either a list of home items or one pass's details, with an
 * optional saving banner, an action button text and benefit rows.
 */
package shop

/**
 * Defines the possible content types of a page.
 */
sealed interface PageContent {
    data class AllPassesPageContent(
        val title: String,
        val passItems: List<HomeItem>
    ) : PageContent

    data class PassDetailPageContent(
        val pass: PassData,
        val savingBannerTitle: String?,
        val savingBannerContent: String?,
        val actionButtonText: String,
        val benefitItems: List<BenefitItem>,
    ) : PageContent {
        /**
         * A benefit row whose badge stays hidden and whose info action is absent unless given.
         */
        data class BenefitItem(
            val title: String,
            val isNewBadgeVisible: Boolean = false,
            val infoAction: (() -> Unit)? = null
        )
    }
}
