/*
 * Stores the given permission result by writing it, unchanged, as the shown state of the
 * notification flag.
 */
package app.onboarding.usecase

import app.vehicle.state2.NotificationFlag

class NotificationPermissionWriterImpl(
    private val notificationPermissionsRepository: NotificationFlag,
) : NotificationPermissionWriter {
    override fun setNotificationPermission(isGranted: Boolean) {
        notificationPermissionsRepository.setNotificationShown(isGranted)
    }
}
