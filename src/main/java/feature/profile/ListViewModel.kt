/*
 * Builds the rows of the account details screen from the cached customer and publishes them
 * through a relay that replays the latest list to getCustomerUpdates subscribers. onViewCreated
 * reads the cache with loadCustomer and records the screen view. onViewResumed starts a remote
 * fetch and separately builds rows from the customer already held. A successful fetch only
 * re-reads the cache into customer, and an empty cache dismisses the screen. Fetch failures are
 * split into network errors and other screen errors, and showErrors decides whether they can be
 * retried.
 */
package feature.profile

import app.customer.CustomerUseCase
import app.help.RenmeTorDestination
import app.navigation5.NavigationController
import app.result.SingleLiveEvent
import app.result.emitSignal
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.sidebar.EmailVerificationEvents
import app.sidebar.SidebarEvents
import app.ui.ErrorViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.NetworkError
import deeplink.DeepLinkRepository
import io.reactivex.Observable
import timber.log.Timber

class ListViewModel(
    private val resourceProvider: ResourceProvider,
    private val customerUseCase: CustomerUseCase,
    private val profileTracker: SidebarEvents,
    private val verifyEmailTracker: EmailVerificationEvents,
    private val deeplinkRepository: DeepLinkRepository,
    private val router: NavigationController
) : ErrorViewModel(resourceProvider) {

    /**
     * This is read only in onViewCreated, so it must be set before that call.
     */
    var showVerifiedSnackbar = false

    private val customerSubject = BehaviorRelay.create<List<ItemModels>>()
    fun getCustomerUpdates(): Observable<List<ItemModels>> = customerSubject

    val refreshEvents = SingleLiveEvent<Unit>()

    private var customer: Customer? = null

    fun navigateToEditEmail() = sendNavigationEvent(ProfileAction.EditEmail)

    /**
     * The subscription is disposed when the screen pauses, and showErrors is passed on as the
     * retryable flag of whichever error is shown.
     */
    fun fetchCustomer(showErrors: Boolean) {
        // Once the remote refresh finishes, the cached customer is read again.
        disposeOnPause(customerUseCase.fetchCustomer().subscribe({ loadCustomer() }, { throwable ->
            Timber.e("Failed to fetch or update customer: $throwable")
            handleError(throwable, showErrors)
        }))
    }

    private fun handleError(error: Throwable, showErrors: Boolean) {
        when (error) {
            is NetworkError -> showNetworkError(retryable = showErrors)
            else -> reportScreenError(retryable = showErrors, screenName = "ACCOUNT", error = error)
        }
    }

    fun dismiss() = sendNavigationEvent(ProfileAction.Dismiss)

    fun openSupport() {
        router.navigateTo(RenmeTorDestination())
    }

    fun onEmailVerificationSent() {
        profileTracker.onLogoutClicked()
        refreshEvents.emitSignal()
    }

    fun fetchCustomerSilently() = fetchCustomer(showErrors = false)

    fun buildSettingsItems(customer: Customer) {
        // Emits name, email and phone rows. An unverified email gets a hint, an attention mark and
        // a click that opens email editing, and a missing email or phone shows as an empty string.
        customerSubject.accept(listOf(ItemModels.Setting(title = ResourceIds.name, description = null, value = customer.name, isAttentionRequired = false,), ItemModels.Setting(title = if (customer.isEmailVerified) ResourceIds.emailVerified else ResourceIds.emailUnverified, description = if (customer.isEmailVerified) null else resourceProvider.getString(ResourceIds.verifyEmailHint), value = customer.email ?: "", isAttentionRequired = !customer.isEmailVerified, onClick = if (customer.isEmailVerified) null else { { navigateToEditEmail() } }), ItemModels.Setting(title = ResourceIds.phone, description = null, value = customer.phoneNumber ?: "", isAttentionRequired = false,)))
        // Both deep-link flags end up false whenever the rows are built.
        deeplinkRepository.accountDetailsDeepLink = false

        if (deeplinkRepository.emailVerificationDeepLink) {
            deeplinkRepository.emailVerificationDeepLink = false
        }
    }

    private fun loadCustomer() {
        val value = customerUseCase.getCustomer()

        when (value) {
            // On null, the customer held before keeps its value.
            null -> dismiss()
            else -> customer = value
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        loadCustomer()

        profileTracker.onAccountDetailsViewed(customer?.isEmailVerified ?: false)

        if (showVerifiedSnackbar) {
            verifyEmailTracker.onVerifySuccessViewed()
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()

        fetchCustomer(showErrors = true)
        // Rows come from customer as it stands when this line runs; the fetch result reaches
        // customer only through loadCustomer.
        customer?.let {
            buildSettingsItems(it)
        }
    }
}
