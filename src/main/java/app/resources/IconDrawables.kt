/*
 * Holds drawable resource ids that other code reads directly: zone onboarding items, payment
 * method art, card and wallet marks, and the map's info bubble icons. Each field is an R.drawable
 * id fixed when the object loads. No field is computed or changed. Several fields share one
 * drawable under two names.
 */
package app.resources

import com.aldenor.app.R

/**
 * Icon art of the zone onboarding items, of the payment screens and of the map's info bubbles.
 */
object IconDrawables {
    /**
     * The onboarding art for a zone of no special kind; the anywhere, mandatory and restricted
     * kinds follow the payment pair below.
     */
    val zoneOnboardingDefault = R.drawable.zone_onboarding_default
    val paymentMethodNotProvidedImage = R.drawable.payment_method_not_provided
    val paymentMethodNotAvailableImage = R.drawable.payment_method_not_available
    val zoneOnboardingAnywhere = R.drawable.zone_onboarding_anywhere
    val zoneOnboardingMandatory = R.drawable.zone_onboarding_mandatory
    val zoneOnboardingRestricted = R.drawable.zone_onboarding_restricted
    val headerIcon = R.drawable.intro_header
    /**
     * klarnaIcon and icKlarna both point at ic_klarna, so either name gives the same image.
     */
    val klarnaIcon = R.drawable.ic_klarna
    /**
     * One mark per payment brand or wallet; icCardDefault is the generic card drawable.
     */
    val icAmericanExpress = R.drawable.ic_american_express
    val icDiscover = R.drawable.ic_discover
    val icJcb = R.drawable.ic_jcb
    val icDinersClub = R.drawable.ic_diners_club
    val icVisa = R.drawable.ic_visa
    val icMasterCard = R.drawable.ic_master_card
    val icUnionPay = R.drawable.ic_union_pay
    val icPaypal = R.drawable.ic_paypal
    val icWallet = R.drawable.ic_wallet
    val icGooglePay = R.drawable.ic_google_pay
    val icBancontact = R.drawable.ic_bancontact
    val icCartesBancaires = R.drawable.ic_cartes_bancaires
    val icIdeal = R.drawable.ic_ideal
    val icVipps = R.drawable.ic_vipps
    val icKlarna = R.drawable.ic_klarna
    val icTwint = R.drawable.ic_twint
    val icCardDefault = R.drawable.ic_card_default
    val zalvoNoCardIcon = R.drawable.zalvo_no_card_icon
    val supportIconDrawable = R.drawable.support_icon
    val secondaryIconDrawable = R.drawable.secondary_icon
    /**
     * The map's info bubble icons, named in upper case after their drawables, one for each zone or
     * rule kind shown.
     */
    val FULL_ZONE = R.drawable.full_zone
    val GO_ZONE = R.drawable.go_zone
    val NO_BUSINESS = R.drawable.no_business
    val NO_DESTINATION = R.drawable.no_destination
    val NO_PARKING = R.drawable.no_parking
    val PIN = R.drawable.pin
    val RANGE = R.drawable.range
    val REDUCED_SPEED_NO_PARKING = R.drawable.reduced_speed_no_parking
    val ROUTE = R.drawable.route
    val SLOT_MANDATORY = R.drawable.slot_mandatory
    val SPEED_BUBBLE = R.drawable.speed_bubble
    val STREET_RACING = R.drawable.street_racing
}
