package app.melsarex.routing

/**
 * What the help and safety screen asks its activity to do.
 */
sealed class RenmeTorAction {
    object Close : RenmeTorAction()
    data class DialPhoneNumber(val phoneNumber: String) : RenmeTorAction()
    object OpenHelpCenter : RenmeTorAction()
}
