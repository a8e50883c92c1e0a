/*
 * Two fixed option lists for rating a ride: why the ride was taken and what affected its quality.
 * Each entry pairs an English tracking label with a string resource id.
 */
package app.rating

import app.resources.ResourceIds

/**
 * Entries are RideReasons data objects, and data-class equality also compares the class, so a
 * RideQualityReason with the same fields is not equal to one of these.
 */
val rideReasons = listOf(
    ReasonOption.RideReasons(
        "Appointment",
        ResourceIds.reason_appointment
    ),
    ReasonOption.RideReasons(
        "Leisure",
        ResourceIds.reason_leisure
    ),
    ReasonOption.RideReasons(
        "Sightseeing",
        ResourceIds.reason_sightseeing
    ),
    ReasonOption.RideReasons(
        "Shopping",
        ResourceIds.reason_shopping
    ),
    ReasonOption.RideReasons(
        "Work Commute",
        ResourceIds.reason_work_commute
    ),
    ReasonOption.RideReasons(
        "Other",
        ResourceIds.reason_other
    )
)

/**
 * The last "Other" entry reuses reason_other from the ride list instead of a quality_ string, so
 * both lists show the same text for it.
 */
val qualityReasons = listOf(
    ReasonOption.RideQualityReason(
        "Finding Vehicle",
        ResourceIds.quality_finding_vehicle
    ),
    ReasonOption.RideQualityReason(
        "Payment",
        ResourceIds.quality_payment
    ),
    ReasonOption.RideQualityReason(
        "Comfort",
        ResourceIds.quality_comfort
    ),
    ReasonOption.RideQualityReason(
        "Vehicle Condition",
        ResourceIds.quality_vehicle_condition
    ),
    ReasonOption.RideQualityReason(
        "Parking",
        ResourceIds.quality_parking
    ),
    ReasonOption.RideQualityReason(
        "Other",
        ResourceIds.reason_other
    )
)
