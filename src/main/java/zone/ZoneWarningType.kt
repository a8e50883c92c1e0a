/*
 * Lists the two zone warning kinds carried by the warning bottom sheet route.
 */
package zone

enum class ZoneWarningType {
    OUT_OF_BUSINESS,
    SLOW
}
