/*
 * Names the launchable actions the profile screen can request; only CheckInbox carries data, an
 * email address.
 */
package feature.profile

import app.launch.Launchable

sealed class ProfileAction : Launchable {
    object EditEmail : ProfileAction()

    object ContactSupport : ProfileAction()

    data class CheckInbox(val emailAddress: String) : ProfileAction()

    object Dismiss : ProfileAction()
}
