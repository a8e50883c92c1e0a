package intercom

/**
 * The support chat (help center and messages), as the screens and the session reach it;
 * app.intercom.IntercomManager implements it over the chat SDK.
 */
interface IntercomHelper {
    fun present(homeSpace: HelpSpace)

    fun logout()

    fun login()

    fun sendPushToken(fcmToken: String)

    fun hasUnreadMessages(): Boolean

    fun release()

    fun isFeatureEnabled(): Boolean
}
