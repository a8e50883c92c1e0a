package app.logout

import androidx.databinding.Bindable
import app.logging.Logger
import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import app.sidebar.SidebarContract
import app.sidebar.SidebarEvents
import com.aldenor.app.BR
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import destinations.OnboardingDestination
import routes.BackStackMode
import usecases.LogoutUseCase

/**
 * The sidebar's log out confirmation (`TwoButtonLayoutBinding`): the primary button logs the rider out
 * and starts onboarding anew as the root, the secondary one cancels and closes the sheet.
 */
class ActionViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val sidebarContract: SidebarContract,
    private val sidebarEvents: SidebarEvents,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
) : BaseViewModel() {

    @get:Bindable
    var isLoading = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.loading)
        }

    // The sheet opens on the sidebar's log out click.
    override fun onViewCreated() {
        super.onViewCreated()
        sidebarEvents.onLogoutClicked()
    }

    fun onPrimaryClicked() {
        isLoading = true
        disposeOnDestroy(
            logoutUseCase.logout()
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({
                    sidebarContract.trackLogoutCompleted()
                    router.navigateTo(
                        OnboardingDestination(isNavigationRoot = true),
                        cacheStrategy = BackStackMode.CLEAR_WHOLE_BACKSTACK
                    )
                }, {
                    Logger.error("Logout failed", it)
                    isLoading = false
                })
        )
    }

    fun onSecondaryClicked() {
        sidebarContract.trackLogoutCancelled()
        navigator.onNext(AppNavigationEvent.CloseNavigationEvent)
    }
}
