/*
 * Marker navigation event sent when the un-schedule type is selected.
 */
package app.accountdelete

import app.launch.Launchable

internal object AccountDeleteUnscheduledEvent : Launchable
