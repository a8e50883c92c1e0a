/*
 * Presenter for the account-deletion confirmation screen. When the view is created it sets up the
 * notice listener to show the confirmation action. On request it dismisses the warning, fetches
 * the post-deletion destination and navigates there with the whole back stack cleared.
 */
package app.account.deletion

import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import notice.ActionType
import notice.NoticeListener
import routes.BackStackMode
import usecase.GetPostDeletionDestinationUseCase
import app.logging.Logger

class AccountDeletionConfirmationPresenter(
    private val getPostDeletionDestinationUseCase: GetPostDeletionDestinationUseCase,
    private val accountDeleteTracker: NoticeListener,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
) : BaseViewModel() {

    override fun onViewCreated() {
        super.onViewCreated()
        accountDeleteTracker.setEnabled(false)
        accountDeleteTracker.showAction(ActionType.CONFIRMATION)
    }

    fun navigateToPostDeletionDestination() {
        accountDeleteTracker.dismissWarning()
        getPostDeletionDestinationUseCase.execute()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({
                router.navigateTo(it, cacheStrategy = BackStackMode.CLEAR_WHOLE_BACKSTACK)
            }, {
                // On failure only a log entry is written, so no navigation happens and the screen
                // stays as it is.
                Logger.error("Failed to get next destination $it")
            }).disposeOnPause()
    }

}
