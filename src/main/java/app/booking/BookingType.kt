/*
 * Lists the two booking kinds the code distinguishes: temporary and scheduled.
 */
package app.booking

enum class BookingType {
    Temporary, Scheduled
}
