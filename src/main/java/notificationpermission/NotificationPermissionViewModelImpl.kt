/*
 * View model that stores the notification permission flag through NotificationPermissionWriter and
 * reports grant, denial and dismiss events to NotificationTracker. It keeps no changing state of
 * its own.
 */
package notificationpermission

import app.onboarding.usecase.NotificationPermissionWriter
import app.ui.snackbar.BaseUdfViewModel
import tracking.NotificationTracker

class NotificationPermissionViewModelImpl(
    private val notificationUseCase: NotificationPermissionWriter,
    private val notificationTracker: NotificationTracker
) : BaseUdfViewModel<Unit, NotificationPermissionState>(NotificationPermissionState),
    NotificationPermissionHandler {
    override val screenName = "NotificationPermissionScreenViewModelImpl"

    /**
     * The event type is Unit, so the screen sends no view events to handle.
     */
    override fun handleViewEvent(event: Unit) {
    }

    override fun onPermissionGranted() {
        notificationUseCase.setNotificationPermission(true)
        notificationTracker.trackPermissionGranted()
    }

    override fun onPermissionDenied() {
        notificationUseCase.setNotificationPermission(true)
        notificationTracker.trackPermissionDenied()
    }

    override fun dismiss() {
        notificationTracker.trackDismiss()
    }
}
