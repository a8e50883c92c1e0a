/*
 * Sealed hierarchy of report navigation events, whose only case is Dismiss.
 */
package app.torretix.navigation

sealed class ReportEvent {

    object Dismiss : ReportEvent()
}
