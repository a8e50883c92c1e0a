/*
 * Declares a single eligibility check that returns a Boolean.
 */
package app.ride7

interface RadarFetcher {
    fun isEligible(): Boolean
}
