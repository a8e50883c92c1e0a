/*
 * Lists every page the how-to guide can show, each pairing a title string resource with a text
 * string resource. HowToStepMapper picks and orders these entries for each mode, and the pager's
 * StepsAdapter reads the title and text of each step to fill a page.
 */
package com.aldenor.app.ui.map.howto

import androidx.annotation.StringRes
import com.aldenor.app.R

/** A page of the how-to guide: its title and text. */
enum class HowToStep(@StringRes val title: Int, @StringRes val text: Int) {
    /**
     * These first entries are the scooter ride pages: HELMET, START_RIDE, ACCELERATE, STOP_RIDE,
     * then PARK or RESTRICTED_PARKING. The improved unlock steps reuse them without HELMET.
     */
    HELMET(R.string.how_to_step_helmet_title, R.string.how_to_step_helmet_text),
    START_RIDE(R.string.how_to_step_start_ride_title, R.string.how_to_step_start_ride_text),
    ACCELERATE(R.string.how_to_step_accelerate_title, R.string.how_to_step_accelerate_text),
    STOP_RIDE(R.string.how_to_step_stop_ride_title, R.string.how_to_step_stop_ride_text),
    PARK(R.string.how_to_step_park_title, R.string.how_to_step_park_text),
    /**
     * Takes PARK's place in the scooter ride pages when the restricted-city flag is set.
     */
    RESTRICTED_PARKING(R.string.how_to_step_restricted_parking_title, R.string.how_to_step_restricted_parking_text),
    /**
     * The three e-bike ride pages, which the mapper shows in this order.
     */
    BIKE_RULES(R.string.how_to_step_bike_rules_title, R.string.how_to_step_bike_rules_text),
    BIKE_CHECK(R.string.how_to_step_bike_check_title, R.string.how_to_step_bike_check_text),
    BIKE_PARK(R.string.how_to_step_bike_park_title, R.string.how_to_step_bike_park_text),
    /**
     * The moped ride pages. MOPED_PARK also opens the moped end-ride guide.
     */
    MOPED_HELMET(R.string.how_to_step_moped_helmet_title, R.string.how_to_step_moped_helmet_text),
    MOPED_START(R.string.how_to_step_moped_start_title, R.string.how_to_step_moped_start_text),
    MOPED_PARK(R.string.how_to_step_moped_park_title, R.string.how_to_step_moped_park_text),
    /**
     * Follows a moped's payment page when starting a ride. This page's button finishes the guide.
     */
    MOPED_HELMET_BOX(R.string.how_to_step_moped_helmet_box_title, R.string.how_to_step_moped_helmet_box_text),
    /**
     * Last page of the moped end-ride guide; its button finishes the guide and ends the ride.
     */
    MOPED_END_RIDE(R.string.how_to_step_moped_end_ride_title, R.string.how_to_step_moped_end_ride_text),
    /**
     * The only page of the end-ride guide for every vehicle type other than moped, including a
     * null type.
     */
    END_RIDE(R.string.how_to_step_end_ride_title, R.string.how_to_step_end_ride_text),
    /**
     * Added as a next page after the ride pages when the GalriRix flag is set.
     */
    RELOCATION_FEE(R.string.how_to_step_relocation_fee_title, R.string.how_to_step_relocation_fee_text),
    /**
     * The three payment pages share one title and differ only in text. Pavement safety is chosen
     * over the GalriRix variant when both flags are set.
     */
    CONFIRM_PAYMENT(R.string.how_to_step_confirm_payment_title, R.string.how_to_step_confirm_payment_text),
    CONFIRM_PAYMENT_RELOCATION_FEE(R.string.how_to_step_confirm_payment_title, R.string.how_to_step_confirm_payment_relocation_fee_text),
    CONFIRM_PAYMENT_PAVEMENT_SAFETY(R.string.how_to_step_confirm_payment_title, R.string.how_to_step_confirm_payment_pavement_safety_text),
    /**
     * From here the entries are the improved-safety guide's pages, in this order through
     * SINGLE_RIDER, leaving out BE_SAFE and VULNERABLE_ROAD_USERS.
     */
    OTHER_TRANSPORT_SERVICES(R.string.how_to_step_other_transport_title, R.string.how_to_step_other_transport_text),
    PEDESTRIANS(R.string.how_to_step_pedestrians_title, R.string.how_to_step_pedestrians_text),
    OTHER_ROAD_USERS(R.string.how_to_step_other_road_users_title, R.string.how_to_step_other_road_users_text),
    CARS_VANS_TRUCKS(R.string.how_to_step_cars_title, R.string.how_to_step_cars_text),
    DISABILITIES(R.string.how_to_step_disabilities_title, R.string.how_to_step_disabilities_text),
    RIDE_SAFELY(R.string.how_to_step_ride_safely_title, R.string.how_to_step_ride_safely_text),
    /**
     * BE_SAFE and VULNERABLE_ROAD_USERS close the improved unlock steps, after the scooter ride
     * pages.
     */
    BE_SAFE(R.string.how_to_step_be_safe_title, R.string.how_to_step_be_safe_text),
    VULNERABLE_ROAD_USERS(R.string.how_to_step_vulnerable_road_users_title, R.string.how_to_step_vulnerable_road_users_text),
    SINGLE_RIDER(R.string.how_to_step_single_rider_title, R.string.how_to_step_single_rider_text)
}
