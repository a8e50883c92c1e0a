/*
 * Builds analytics events for the in-app shop and its related screens, sending each through the
 * inherited trackEvent with a block of putExtra calls. Two mutable fields are shared across calls:
 * source, set by render or trackShopOpened, and rideCount, set by onPageSelected. Most events read
 * them, so they should be set before those events fire. Several events branch on isNewShop,
 * writing "new" or "old" to shop_version and a different set of extras per branch. The nested
 * enums supply the strings written into the extras.
 */
package app.shop2

import app.article.Article
import app.article.BannerPlacement
import app.pricing.api.ScreenActions
import app.camera4.AnalyticsScreen
import app.pricing.api.ScreenActions.StatusFormatter.getStatusName

class InAppShopTracker : AnalyticsScreen(), ScreenActions {
    /**
     * Starts as BannerPlacement.Unknown, so events fired before render or trackShopOpened report
     * that placement as shop_source.
     */
    private var source: BannerPlacement = BannerPlacement.Unknown
    /**
     * Stays null until onPageSelected runs, and while it is null every event leaves out
     * ride_count_value.
     */
    private var rideCount: Int? = null
    private val type = "Payment"
    /**
     * The name reported to AnalyticsScreen is fixed to "Payment".
     */
    override val screenName: String = type

    // Stores the ride count that is attached to the events tracked afterwards
    override fun onPageSelected(page: Int) {
        rideCount = page
    }

    /**
     * The highlight check runs first, so an article flagged both highlight and promotional yields
     * highlighted_articles. An article with neither flag yields default_animated.
     */
    fun getPromotionTypeFor(article: Article): String {
        return when {
            article.isHighlight -> HeaderType.HIGHLIGHTED_ARTICLES.value
            article.isPromotional -> HeaderType.SPECIAL_OFFERS.value
            else -> HeaderType.DEFAULT_ANIMATED.value
        }
    }

    override fun render(source: BannerPlacement) {
        this.source = source
    }

    /**
     * When source is omitted, the stored source is reused. A passed source replaces the stored
     * one, so it also applies to every later event.
     */
    fun trackShopOpened(
        source: BannerPlacement = this.source,
        headerType: HeaderType? = null,
        isInsideBusinessZone: Boolean,
        businessZoneId: String,
        buttonString: String? = null,
        matchingName: String? = null,
        isPopular: Boolean = false,
        hasLearnAboutPassesLink: Boolean = false,
        isNewShop: Boolean = false
    ) {
        this.source = source

        trackEvent("In-App Shop - Opened") {
            // This is qualified because the parameter source shadows the property; the property
            // was just set equal to it.
            putExtra("shop_source", this@InAppShopTracker.source.placement)
            // is_oba is the inverse of isInsideBusinessZone, so a user inside the zone gives
            // is_oba false.
            putExtra("is_oba", !isInsideBusinessZone)
            putExtra("closest_business_zone", businessZoneId)
            matchingName?.let { putExtra("matching_name", it) }
            putExtra("has_learn_about_passes_link", hasLearnAboutPassesLink)

            // A new-shop event carries only shop_version here. button_string, is_popular and
            // header_type are written only for the old shop, and the nullable ones only when they
            // are given.
            if (isNewShop) {
                putExtra("shop_version", "new")
            } else {
                putExtra("shop_version", "old")
                buttonString?.let { putExtra("button_string", it) }
                putExtra("is_popular", isPopular)
                headerType?.let { putExtra("header_type", it.value) }
            }

            rideCount?.let { putExtra("ride_count_value", it) }
        }
    }

    /**
     * Unlike trackShopOpened, isOba is written as passed, not negated, and shop_version is always
     * "old".
     */
    fun trackServiceDescriptionOpened(article: Article, isOba: Boolean) {
        trackEvent("In-App Shop - Service Description Opened") {
            putExtra("shop_service_name", article.title.defaultValue)
            putExtra("shop_service_uuid", article.id)
            putExtra("shop_source", source.placement)
            putExtra("shop_service_type", article.getStatusName())
            putExtra("is_oba", isOba)
            putExtra("promotion_type", getPromotionTypeFor(article))

            // Tender name and JSON metadata are added only when the article has a tender.
            article.tender?.let {
                putExtra("tender_name", it.name)
                putExtra("tender_meta_data", it.toJsonString())
            }
            article.matchingName?.let { putExtra("matching_name", it) }
            putExtra("is_popular", article.hasPopularTag)
            putExtra("shop_version", "old")
            rideCount?.let { putExtra("ride_count_value", it) }
        }
    }

    /**
     * Carries no extras and reads neither source nor rideCount.
     */
    fun trackSkipPelsalinClicked() {
        trackEvent("In-App Shop - Skip Pelsalin Clicked")
    }

    /**
     * isOutsideOfBusinessZone is written to is_oba as is.
     */
    fun trackServiceSelected(
        article: Article,
        isNewShop: Boolean = false,
        articleOrder: Int? = null,
        articlePrice: String? = null,
        isOutsideOfBusinessZone: Boolean,
        businessZoneId: String
    ) {
        trackEvent("In-App Shop - Service Selected") {
            putExtra("shop_service_name", article.title.defaultValue)
            putExtra("shop_service_uuid", article.id)
            putExtra("shop_source", source.placement)
            putExtra("shop_service_type", article.getStatusName())
            putExtra("is_oba", isOutsideOfBusinessZone)
            putExtra("closest_business_zone", businessZoneId)

            article.tender?.let {
                putExtra("tender_name", it.name)
                putExtra("tender_meta_data", it.toJsonString())
            }
            article.matchingName?.let { putExtra("matching_name", it) }

            // The new shop adds article_order and price only when they are non-null. The old shop
            // adds popularity and promotion_type instead.
            if (isNewShop) {
                putExtra("shop_version", "new")
                articleOrder?.let { putExtra("article_order", it) }
                articlePrice?.let { putExtra("price", it) }
            } else {
                putExtra("shop_version", "old")
                putExtra("is_popular", article.hasPopularTag)
                putExtra("promotion_type", getPromotionTypeFor(article))
            }

            rideCount?.let { putExtra("ride_count_value", it) }
        }
    }

    fun trackLearnAboutPassesOpened() {
        trackEvent("In-App Shop - Learn About Passes Opened") {
            putExtra("shop_source", source.placement)
        }
    }

    fun trackLearnAboutPassesClosed(page: LearnAboutPassesPage) {
        trackEvent("In-App Shop - Learn About Passes Closed") {
            putExtra("shop_source", source.placement)
            putExtra("learn_about_passes_screen", page.value)
        }
    }

    /**
     * shop_version is always "new". is_oba is written only when isUserInsideBusinessZone is given,
     * and then inverted: for example, true yields is_oba false.
     */
    fun trackError(
        errorReason: ErrorReason,
        businessZoneId: String? = null,
        isUserInsideBusinessZone: Boolean? = null
    ) {
        trackEvent("In-App Shop - Error") {
            businessZoneId?.let { putExtra("closest_business_zone", it) }
            putExtra("shop_version", "new")
            isUserInsideBusinessZone?.let { putExtra("is_oba", !it) }
            putExtra("shop_source", source.placement)
            putExtra("error_reason", errorReason.value)
            rideCount?.let { putExtra("ride_count_value", it) }
        }
    }

    /**
     * Fake door events carry only the test name and zone, without shop_source or ride_count_value.
     */
    fun trackFakeDoorWaitingListJoined(
        businessZoneId: String,
        passTestName: PassTestName
    ) {
        trackEvent("Fake Door Test - Joined Waiting List") {
            putExtra("test_name", passTestName.value)
            putExtra("closest_business_zone", businessZoneId)
        }
    }

    fun trackFakeDoorThankYouViewed(
        businessZoneId: String,
        passTestName: PassTestName
    ) {
        trackEvent("Fake Door Test - Thank you Screen Viewed") {
            putExtra("test_name", passTestName.value)
            putExtra("closest_business_zone", businessZoneId)
        }
    }

    /**
     * has_learn_about_passes_link is always true and shop_version always "new". matchingId goes
     * into the matching_name key.
     */
    fun trackShopOverviewOpened(
        isInsideBusinessZone: Boolean,
        businessZoneId: String,
        matchingId: String?
    ) {
        trackEvent("In-App Shop Overview Tab - Opened") {
            putExtra("shop_source", source.placement)
            putExtra("is_oba", !isInsideBusinessZone)
            putExtra("closest_business_zone", businessZoneId)
            matchingId?.let { putExtra("matching_name", it) }
            putExtra("has_learn_about_passes_link", true)
            putExtra("shop_version", "new")

            rideCount?.let { putExtra("ride_count_value", it) }
        }
    }

    /**
     * Adds the article's free unlocks, free minutes and validity days as well as the payment
     * method.
     */
    fun trackServicePurchased(
        article: Article,
        paymentMethod: String,
        isNewShop: Boolean = false,
        articlePrice: String? = null,
        businessZoneId: String,
        isOba: Boolean
    ) {
        trackEvent("In-App Shop - Service Purchased") {
            putExtra("shop_service_name", article.title.defaultValue)
            putExtra("shop_service_unlocks", article.freeUnlocks)
            putExtra("shop_service_minutes", article.freeMinutes)
            putExtra("shop_service_expiration", article.validForDays)
            putExtra("payment_method", paymentMethod)
            putExtra("shop_service_uuid", article.id)
            putExtra("shop_source", source.placement)
            putExtra("is_oba", isOba)
            putExtra("closest_business_zone", businessZoneId)
            putExtra("shop_service_type", article.getStatusName())

            article.tender?.let {
                putExtra("tender_name", it.name)
                putExtra("tender_meta_data", it.toJsonString())
            }
            article.matchingName?.let { putExtra("matching_name", it) }
            putExtra("is_popular", article.hasPopularTag)

            // In the new shop only price is added. In the old shop, promotion_type comes from
            // getPromotionTypeFor.
            if (isNewShop) {
                putExtra("shop_version", "new")
                articlePrice?.let { putExtra("price", it) }
            } else {
                putExtra("shop_version", "old")
                putExtra("is_popular", article.hasPopularTag)
                putExtra("promotion_type", getPromotionTypeFor(article))
            }

            rideCount?.let { putExtra("ride_count_value", it) }
        }
    }

    companion object {}

    /**
     * getPromotionTypeFor returns only three of these values; the others reach events only when
     * passed as headerType to trackShopOpened.
     */
    enum class HeaderType(val value: String) {
        HIGHLIGHTED_ARTICLES("highlighted_articles"),
        SPECIAL_OFFERS("special_offers"),
        WELCOME_PACKAGE("welcome_package"),
        TOP_UP_HEADER("subscription_top_up"),
        DEFAULT_ANIMATED("default_animated")
    }

    /**
     * Each value string is sent as error_reason in trackError.
     */
    enum class ErrorReason(val value: String) {
        NO_PASSES_AVAILABLE("no passes available"),
        LOADING_ERROR("error opening acme pass")
    }

    enum class LearnAboutPassesPage(val value: String) {
        MATCH_YOUR_STYLE("match_your_style"),
        SKIP_THE_MATH("skip_the_math"),
        TRACK_YOUR_USAGE("track_your_usage"),
        MANAGE_YOUR_PASS("manage_your_pass"),
        MOVE_YOUR_WAY("move_your_way"),
        UNKNOWN("unknown")
    }

    /**
     * Each value string is sent as test_name in the fake door events.
     */
    enum class PassTestName(val value: String) {
        TIER_PREMIUM("Acme_Premium"),
        GROUP_RIDE_SUBSCRIPTION("Group-Rides-Subscription-Experiment"),
        UNKNOWN("unknown")
    }
}
