/*
 * Lists push event kinds, each paired with the raw string it carries. Casing and spelling differ
 * between entries.
 */
package notification

enum class PushEventType(val value: String) {
  LOYALTY_PROGRAM("loyalty_program"),
  LOYALTY_PROGRAM_UPDATE("LOYALTY_PROGRAM_PROGRESS_MADE"),
  RIDER_RIDES_COMPLETED("RIDER_PICKUP_COMPLETED"),
  RIDE_ZONE_WARNING("RIDE__ZONE_WARNING"),
  RADAR_VEHICLE_FOUND("RADAR_VEHICLE_FOUND"),
  RADAR_EXPIRED("RADAR_EXPIRED")
}
