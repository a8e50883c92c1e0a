/*
 * Holds string codes naming why a ride was ended.
 */
package com.aldenor.app.model

object EndRideReasons {
    const val PROBLEM_STARTING_RIDE = "PROBLEM_STARTING_RIDE"
}
