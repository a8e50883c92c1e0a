/*
 * Returns the notification flag's shown state as it is read, with no caching, dispatcher switch or
 * error handling.
 */
package app.onboarding.usecase

import app.vehicle.state2.NotificationFlag

class NotificationPermissionCheckImpl(
    private val notificationPermissionsRepository: NotificationFlag,
) : NotificationPermissionCheck {
    override fun execute(): Boolean {
        return notificationPermissionsRepository.isNotificationShown()
    }
}
