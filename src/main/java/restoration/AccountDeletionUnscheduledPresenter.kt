package restoration

import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import app.navigation5.NavigationController
import app.pelrozo.RestoreAccount
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.TierResult
import app.result.isSuccess
import app.ui.BaseViewModel
import destinations.OnboardingDestination
import kotlinx.coroutines.Dispatchers
import routes.BackStackMode

/**
 * The restoration screen of an account whose deletion is scheduled (opened when such a rider signs in):
 * restoring calls the deletion off, keeping it signs the rider out; either way onboarding starts anew
 * as the root, which takes the rider on. A failure shows the general error.
 */
class AccountDeletionUnscheduledPresenter(
    private val restoreAccount: RestoreAccount,
    private val customerUseCase: CustomerUseCase,
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController,
) : BaseViewModel() {

    val email: String
        get() = customerUseCase.getCustomer()?.email.orEmpty()

    fun restore() = execute(Dispatchers.Main) { openOnboardingOnSuccess(restoreAccount.execute()) }

    fun keepDeletion() = execute(Dispatchers.Main) { openOnboardingOnSuccess(customerUseCase.logout().completableToSuspendable()) }

    private fun openOnboardingOnSuccess(result: TierResult<Unit>) {
        if (result.isSuccess()) {
            router.navigateTo(OnboardingDestination(isNavigationRoot = true), cacheStrategy = BackStackMode.CLEAR_WHOLE_BACKSTACK)
        } else {
            showErrorSnackBarRelay.accept(resourceProvider.getString(ResourceIds.generalErrorMessage) to false)
        }
    }
}
