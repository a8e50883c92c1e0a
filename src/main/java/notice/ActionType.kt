/*
 * Names two action kinds, each carrying a capitalised string value.
 */
package notice

enum class ActionType(val value: String) {
    CONFIRMATION("Confirmation"),
    RESTORATION("Restoration")
}
