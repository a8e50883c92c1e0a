/*
 * Closed set of contingent states. Minutes and UnlockAndMinutes carry minutes, Balance carries an
 * amount and currency, the Discount variants carry a percentage, and None marks the absence of any
 * contingent.
 */
package com.aldenor.shell.model

sealed class ActiveContingent {

    data class Minutes(val minutes: Int) : ActiveContingent()

    data class UnlimitedRideWithMaxDuration(val maxMinutePerRide: Int) : ActiveContingent()

    object UnlimitedRideAndUnknownMaxDuration : ActiveContingent()

    object Unlocks : ActiveContingent()

    /**
     * Discount and DiscountAndUnlocks are plain classes, so they compare by identity rather than
     * by value, unlike the data-class variants.
     */
    class Discount(val discountPercentage: Int) : ActiveContingent()

    class DiscountAndUnlocks(val discountPercentage: Int) : ActiveContingent()

    data class UnlockAndMinutes(val minutes: Int) : ActiveContingent()

    data class Balance(val amount: Double, val currency: String) : ActiveContingent()

    object None : ActiveContingent()
}
