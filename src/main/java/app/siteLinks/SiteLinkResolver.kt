/*
 * Turns a Destination into a SiteLink holding the URL to open and a title read through the
 * ResourceProvider. The resolver keeps no state beyond the provider, and each call looks the
 * strings up again.
 */
package app.siteLinks

import app.destination.Destination
import app.resources.R
import app.resources2.ResourceProvider

/**
 * Holds only the ResourceProvider. Every title goes through it, and for HomeDestination the URL
 * does too.
 */
internal class SiteLinkResolver(
    private val resourceProvider: ResourceProvider
) {

    /**
     * Maps each fixed destination to a hard-coded URL and a localized title; only
     * Custom carries its own URL and title resource. The when is exhaustive with no
     * else branch, so adding a Destination type fails compilation here until it gets a link.
     */
    fun buildSiteLink(siteToOpen: Destination): SiteLink {
        return when (siteToOpen) {
            // Each fixed branch pairs a literal URL with a string resource id for the title.
            // Changing a URL here changes what every caller that passes this destination opens.
            Destination.RefreshDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/help/",
                    title = resourceProvider.getString(R.string.connectivity_caption)
                )
            }

            // ProfileDestination, DismissDestination and HomeDestination all reuse
            // menu_item_profile as their title, so editing that string renames all three links at
            // once.
            Destination.ProfileDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/terms-and-conditions/",
                    title = resourceProvider.getString(R.string.menu_item_profile)
                )
            }

            Destination.DismissDestination -> {
                SiteLink(
                    url = "https://about.mobility.example/tcs-italy/",
                    title = resourceProvider.getString(R.string.menu_item_profile)
                )
            }

            // LogoutDestination and SettingsDestination share the privacy-policy title but point
            // at different URLs. A test keyed on the title alone cannot tell them apart.
            Destination.LogoutDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/privacy-policy/",
                    title = resourceProvider.getString(R.string.browser_title_privacy_policy)
                )
            }

            Destination.SettingsDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/privacy-policy-uk/",
                    title = resourceProvider.getString(R.string.browser_title_privacy_policy)
                )
            }

            Destination.EmptyDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/where-to-find-us/",
                    title = resourceProvider.getString(R.string.browser_title_where_to_find_us)
                )
            }

            // This is the only fixed destination whose URL comes from a string resource rather
            // than a literal, so it is resolved through the provider at call time, just like the
            // title.
            Destination.HomeDestination -> {
                SiteLink(
                    url = resourceProvider.getString(R.string.server_url),
                    title = resourceProvider.getString(R.string.menu_item_profile)
                )
            }

            Destination.SupportDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/contact/",
                    title = resourceProvider.getString(R.string.browser_title_contact)
                )
            }

            Destination.HelpDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/privacy-notice/",
                    title = resourceProvider.getString(R.string.browser_title_what_you_need_to_know)
                )
            }

            Destination.RetryDestination -> {
                SiteLink(
                    url = "https://www.mobility.example/impressum/",
                    title = resourceProvider.getString(R.string.browser_title_imprint)
                )
            }

            is Destination.Custom -> {
                // The Custom instance supplies both parts. Its titleId is looked up through the
                // provider, while its url is passed through unchanged.
                SiteLink(
                    url = siteToOpen.url,
                    title = resourceProvider.getString(siteToOpen.titleId)
                )
            }
        }
    }
}
