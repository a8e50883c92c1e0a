/*
 * Defines the set of map and navigation info bubbles, each pairing a drawable, a title string and
 * an optional subtitle, custom subtitle text or Lottie animation. Singleton objects cover fixed
 * messages, while the two data classes carry per-instance data. All of them go through one private
 * superclass constructor that fills every shared field. No subclass passes an id, so each instance
 * gets its own random UUID string.
 */
package com.aldenor.app.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldenor.app.R
import java.util.UUID

/**
 * The constructor is private, so only the nested subclasses can create bubbles. The defaults leave
 * subtitle text and animation unset and stickiness off.
 */
sealed class InfoBubble private constructor(
    val imageResourceId: Int,
    val titleId: Int,
    val subTitleId: Int? = null,
    val subTitle: String? = null,
    val lottieAnimation: Int? = null,
    val sticky: Boolean = false,
    val id: String = UUID.randomUUID().toString()) {

    /**
     * speedLimit is kept only on this class and is not passed to the superclass. Equality compares
     * speedLimit alone, so two bubbles with the same limit are equal even though their ids differ.
     */
    data class ReducedSpeed(val speedLimit: Int?) : InfoBubble(
        R.drawable.ic_reduced_speed,
        R.string.map_explained_reduced_speed_title,
        R.string.map_explained_reduced_speed
    )

    object NoParking : InfoBubble(
        R.drawable.ic_no_parking_zone,
        R.string.map_explained_no_parking_title,
        R.string.map_explained_no_parking
    )

    object MandatoryParking : InfoBubble(
        R.drawable.ic_mandatory_parking_zone,
        R.string.map_explained_mandatory_parking_title,
        R.string.map_explained_mandatory
    )

    object LegacyBonusParking : InfoBubble(
        R.drawable.ic_incentivised_parking_zone,
        R.string.map_explained_parking_discount_title,
        R.string.map_explained_parking_discount
    )

    object LegacyBonusParkingParis : InfoBubble(
        R.drawable.ic_parking_discount_bubble,
        R.string.map_explained_parking_discount_title,
        R.string.map_explained_parking_discount_paris
    )

    object MandatoryParkingRestrictedCity : InfoBubble(
        R.drawable.ic_parking_zone_bubble,
        R.string.map_explained_mandatory_parking_title,
        R.string.map_explained_mandatory_paris
    )

    /**
     * This is the only fixed bubble with a Lottie animation, and its image is the app launcher
     * icon.
     */
    object OutOfBusiness : InfoBubble(
        R.mipmap.ic_launcher,
        R.string.map_explained_out_of_business_zone_title,
        R.string.map_explained_out_of_business_zone,
        lottieAnimation = R.raw.out_of_business_zone_bubble,
    )

    object ParkingZoneFull : InfoBubble(
        R.drawable.ic_capacity_full,
        R.string.zone_explanation_parking_full_title,
        R.string.zone_explanation_parking_full_subtitle,
    )

    object NavigationRouteInfo : InfoBubble(
        imageResourceId = R.drawable.ic_route_info_bubble,
        titleId = R.string.route_navigation_destination_screen_info_bubble_title,
        subTitleId = R.string.route_navigation_destination_screen_info_bubble_sub_title,
    )

    object NavigationRangeInfo : InfoBubble(
        imageResourceId = R.drawable.ic_range_info_bubble,
        titleId = R.string.route_navigation_destination_screen_range_bubble_title,
        subTitleId = R.string.route_navigation_destination_screen_range_bubble_sub_title,
    )

    /**
     * Arguments go to the superclass by position, so changing the order of either list silently
     * swaps fields. Equality covers these six values but not id.
     */
    data class CustomInfoBubble(
        @DrawableRes val imageResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val subTitleResId: Int? = null,
        val customSubtitle: String? = null,
        val lottieAnim: Int? = null,
        val isSticky: Boolean = false
    ) : InfoBubble(
        imageResId,
        titleResId,
        subTitleResId,
        customSubtitle,
        lottieAnim,
        isSticky
    )
}
