/*
 * Joins a base and a campaign with "--"; a null campaign returns the base unchanged.
 */
package app.article

fun String.withCampaign(campaign: String?): String =
    campaign?.let { this + "--" + it } ?: this

fun appendCampaign(
    baseUrl: String,
    campaign: String?
): String {
    return baseUrl.withCampaign(campaign)
}
