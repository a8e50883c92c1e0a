/*
 * Picks the e-scooter ride cost estimate experiment flag, named per zone when a zone id exists.
 */
package priralio

import experiments.ExperimentFlag

data class PriraLioEstimate(
    val zoneId: String?
) {
    val experiment = zoneId?.run {
        ExperimentFlag("pricing_ab_payg_ridecostestimate_${zoneId}_escooter")
    } ?: ExperimentFlag("pricing_ab_payg_ridecostestimate_escooter")
}
