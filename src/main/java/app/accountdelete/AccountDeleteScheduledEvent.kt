/*
 * Marker navigation event sent when the delete-schedule type is selected.
 */
package app.accountdelete

import app.launch.Launchable

internal object AccountDeleteScheduledEvent : Launchable
