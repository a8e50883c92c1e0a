/*
 * Each banner case carries just a title, readable through the interface without a type check.
 */
package wallet

sealed interface InfoBanner {
    val title: String
    data class LimitedContingentsUsageBanner(override val title: String): InfoBanner
    data class TopUpMinutesInfoBanner(override val title: String): InfoBanner
    data class SubPausedInfoBanner(override val title: String): InfoBanner
}
