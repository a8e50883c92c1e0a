/*
 * Turns a selected list position into a navigation event: the position indexes AccountScreenType,
 * and only the two schedule types send an event.
 */
package app.accountdelete

import app.accountdelete.contract.AccountScreenType
import app.ui.BaseViewModel

class AccountScreenNavigator : BaseViewModel() {
    fun onScreenTypeSelected(position: Int) {
        // A position outside the enum range throws IndexOutOfBoundsException.
        val screenType = AccountScreenType.values()[position]

        when (screenType) {
            AccountScreenType.ACCOUNT_DELETE_SCHEDULE -> sendNavigationEvent(AccountDeleteScheduledEvent)

            AccountScreenType.ACCOUNT_DELETE_UN_SCHEDULE -> sendNavigationEvent(
                AccountDeleteUnscheduledEvent
            )

            else -> {
            }
        }
    }
}
