/*
 * Defines a closed set of bubbles: fixed objects for zone and navigation notices, data classes
 * carrying a speed limit or an action, and a configurable custom variant. Each variant hands the
 * base an image, a title and a subtitle as resource ids or literal strings, plus an optional
 * animation, sticky flag, action and link.
 */
package com.aldenor.shell.model

import app.navigation5.NavigationController
import app.resources.IconDrawables
import resources.Strings
import java.util.UUID

sealed class InfoBubble(
    val imageResourceId: Int? = null,
    val titleId: Int? = null,
    val subTitleId: Int? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val lottieAnimation: Int? = null,
    val sticky: Boolean = false,
    open val id: String = generateInfoBubbleId(),
    open val action: InfoBubbleAction? = null,
    open val link: InfoBubbleLink? = null,
) {
    /**
     * Returns a random UUID string, so bubbles built with the default id don't share one.
     */
    companion object {
        fun generateInfoBubbleId() = UUID.randomUUID().toString()
    }

    /**
     * Objects initialise once, so each of them keeps a single id for the whole process.
     */
    object ParkingZoneFull : InfoBubble(IconDrawables.FULL_ZONE, Strings.ZoneFull60, Strings.ZoneFull)
    object NoParking : InfoBubble(IconDrawables.NO_PARKING, Strings.NoParking, Strings.NoParkingZone)
    object NavigationRouteInfo : InfoBubble(IconDrawables.ROUTE, Strings.RouteChosen, Strings.RouteDescription)
    object NavigationRangeInfo : InfoBubble(IconDrawables.RANGE, Strings.RangeForRoundTrip, Strings.RangeForRoundTripDescription)
    object OutOfBusinessZone : InfoBubble(IconDrawables.NO_BUSINESS, Strings.VehiclesNoBusiness, Strings.OutOfBusinessZone)
    object MandatoryParking : InfoBubble(IconDrawables.SLOT_MANDATORY, Strings.MandatoryParking, Strings.MandatoryParkingSpotDescription)
    object NoGo : InfoBubble(IconDrawables.GO_ZONE, Strings.NotPermitted, Strings.RestrictedZoneDescription)
    object RadarStartInfo : InfoBubble(IconDrawables.STREET_RACING, Strings.StreetRacing, Strings.StartInfoDescription)

    /**
     * Equality uses only speedLimit, not the per-instance id, and speedLimit does not change the
     * resources passed to the base.
     */
    data class ReducedSpeed(val speedLimit: Int?) : InfoBubble(IconDrawables.SPEED_BUBBLE, Strings.SpeedLimit, Strings.SpeedLimitDescription)

    data class ReducedSpeedNoParking(val speedLimit: Int?) : InfoBubble(
        IconDrawables.REDUCED_SPEED_NO_PARKING,
        Strings.NoParkingAndSpeedLimit,
        Strings.RestrictedZoneDescription,
    )

    /**
     * Not a data class, so equality is by identity; titleId stays null and the literal title fills
     * the base instead.
     */
    class ParkingAssistantInfoBubble(
        title: String,
        parkingSpotLocation: Location,
        isSticky: Boolean,
        router: NavigationController,
        onNavigateClicked: () -> Unit,
    ) : InfoBubble(
        imageResourceId = IconDrawables.PIN,
        subTitleId = Strings.FastestRouteToTheNearestParkingSpot,
        title = title,
        sticky = isSticky,
        link = InfoBubbleLink.parkingAssistantLink(parkingSpotLocation, router, onNavigateClicked),
    )

    /**
     * The overriding action is also passed to the base constructor, so the base field and the
     * getter hold the same value.
     */
    data class RentableOutOfBusinessZoneVehicles(
        override val action: InfoBubbleAction,
    ) : InfoBubble(
        IconDrawables.NO_DESTINATION,
        Strings.VehiclesNoBusiness,
        Strings.FindParkingOutOfBusinessZone,
        action = action
    )

    /**
     * link is overridden but not passed to the base constructor, so the base field stays null.
     * Equality includes the random default id, so instances built separately with equal content
     * are not equal.
     */
    data class CustomInfoBubble(
        val imageResId: Int? = null,
        val titleResId: Int? = null,
        val subTitleResId: Int? = null,
        val customTitle: String? = null,
        val customSubtitle: String? = null,
        val lottieAnim: Int? = null,
        val isSticky: Boolean = false,
        override val action: InfoBubbleAction? = null,
        override val id: String = UUID.randomUUID().toString(),
        override val link: InfoBubbleLink? = null,
    ) : InfoBubble(
        imageResourceId = imageResId,
        titleId = titleResId,
        subTitleId = subTitleResId,
        title = customTitle,
        subTitle = customSubtitle,
        lottieAnimation = lottieAnim,
        sticky = isSticky,
        action = action
    )
}
