/*
 * Detail kinds, parsed by exact name from the fragment's arguments.
 */
package app.alvara

enum class SubPassType {
    PASS,
    SUBSCRIPTION
}
