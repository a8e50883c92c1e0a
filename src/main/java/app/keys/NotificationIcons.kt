package app.keys

/**
 * Channel descriptions shown in the system notification settings.
 */
object NotificationIcons {
    const val DEFAULT = "Ride notifications"
}
