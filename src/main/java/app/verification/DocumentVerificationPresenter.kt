/*
 * Drives a document verification screen by polling a repository for the verification status and
 * turning each result into bindable view properties and navigation events. On resume it either
 * renders a stored forced status directly or starts a polling stream that runs every three
 * seconds, and on pause it disposes that stream. Each polled status goes through updateStatus,
 * which stores it and calls renderState to pick one show method; the pending renderer may then
 * start a timer before switching to the waiting texts. The click handlers read the stored status
 * to choose which event to send, and config must be set before resume because both polling and
 * rendering read it.
 */
package app.verification

import com.aldenor.app.BR
import com.aldenor.shell.model.DocumentType
import app.schedulers.SchedulerProvider
import ff0.PendingIllustrations
import ff0.StatusIllustrations
import document.verification.DocumentVerificationStartConfig
import document.verification.VerificationStatus
import featureflags.FeatureFlagUseCase
import app.ui.BaseViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import registration.tracking.RegistrationTracker2
import ll.SupportScreen
import app.verification3.VerificationState
import app.navigation5.NavigationController
import app.verification2.DocumentVerificationRepository
import featureflags.FeatureFlag
import retrofit2.HttpException
import app.featureflags2.StringIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.result.subscribeOnNext
import timber.log.Timber
import intercom.IntercomTrackerContract
import intercom.IntercomTrackingSource

class DocumentVerificationPresenter(
    private val verificationUseCase: DocumentVerificationRepository,
    private val resourceProvider: ResourceProvider,
    private val registrationTracker: RegistrationTracker2,
    private val schedulerProvider: SchedulerProvider,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val intercomTracker: IntercomTrackerContract,
    private val router: NavigationController
) : BaseViewModel() {

    /**
     * Each assignment notifies the binding id so the layout updates. The show methods overwrite
     * only some of these fields, so any field a renderer leaves alone keeps its earlier value.
     */
    var toolbarTitle: String by createBindableProperty("", BR.toolbarTitle)
    var toolbarVisible: Boolean by createBindableProperty(false, BR.toolbarVisible)
    var title: String by createBindableProperty("", BR.title)
    var subtitle: String by createBindableProperty("", BR.subtitle)
    var isTitleSectionVisible: Boolean by createBindableProperty(false, BR.titleSectionVisible)
    var isStatusSectionVisible: Boolean by createBindableProperty(false, BR.statusSectionVisible)
    var statusText: String by createBindableProperty("", BR.statusText)
    var statusImageSrc: Int by createBindableProperty(PendingIllustrations.pending, BR.statusImageSrc)
    var isContactSupportVisible: Boolean by createBindableProperty(false, BR.contactSupportVisible)
    var isCtaVisible: Boolean by createBindableProperty(false, BR.ctaVisible)
    var ctaLabel: String by createBindableProperty("", BR.ctaLabel)

    /**
     * Being lateinit, reading it before assignment throws; startVerification and the failed and
     * verified renderers all read it.
     */
    lateinit var config: DocumentVerificationStartConfig
    /**
     * Changed only by updateStatus; renderState, the click handlers, the terms tracking and the
     * pending timer all read it.
     */
    private var status: VerificationStatus = VerificationStatus.Pending
    /**
     * The status the screen was opened with (its forced status), or Pending once the waiting state showed.
     */
    var lastStatus: VerificationStatus? = null
    /**
     * Replaced on each startStatusPolling call, and disposed on pause or once a final status
     * arrives.
     */
    private var disposable: Disposable? = null

    /**
     * The toolbar title depends on the document type: driver's licence or generic document. The
     * CTA shown here is mapped to the Failed screen event by onPrimaryActionClicked.
     */
    private fun showFailedRetriableState() {
        toolbarVisible = true
        toolbarTitle = resourceProvider.getString(
            if (config.documentType == DocumentType.DRIVERS_LICENSE) StringIds.toolbarTitleDriversLicense else StringIds.toolbarTitleDocument
        )

        isTitleSectionVisible = true
        title = resourceProvider.getString(StringIds.failedTitle)
        subtitle = resourceProvider.getString(StringIds.failedSubtitle)

        statusImageSrc = StatusIllustrations.failed
        isStatusSectionVisible = false

        isContactSupportVisible = true

        isCtaVisible = true
        ctaLabel = resourceProvider.getString(StringIds.failedCta)
    }

    /**
     * Runs on every polled Pending result, not just the first, so scheduleStatusCheck runs again
     * on each tick.
     */
    private fun showPendingState() {
        toolbarVisible = false
        isTitleSectionVisible = false

        statusImageSrc = PendingIllustrations.pending
        isStatusSectionVisible = true
        statusText = resourceProvider.getString(StringIds.pendingStatus)

        isContactSupportVisible = false
        isCtaVisible = false

        scheduleStatusCheck()
    }

    /**
     * Adds only the CTA and replaces statusText, relying on showPendingState for everything else.
     */
    private fun showWaitingState() {
        isCtaVisible = true
        ctaLabel = resourceProvider.getString(StringIds.waitingCta)
        statusText = resourceProvider.getString(StringIds.waitingStatus)
    }

    private fun showVerifiedState() {
        toolbarVisible = true
        toolbarTitle = resourceProvider.getString(
            if (config.documentType == DocumentType.DRIVERS_LICENSE) StringIds.toolbarTitleDriversLicense else StringIds.toolbarTitleDocument
        )

        isTitleSectionVisible = true
        title = resourceProvider.getString(StringIds.verifiedTitle)
        subtitle = resourceProvider.getString(StringIds.verifiedSubtitle)

        statusImageSrc = StatusIllustrations.verified
        isStatusSectionVisible = false

        isContactSupportVisible = false

        isCtaVisible = true
        ctaLabel = resourceProvider.getString(StringIds.verifiedCta)
    }

    /**
     * A Verified status sends Loading; any other stored status, including Pending, sends Hidden.
     */
    fun onContinueClicked() {
        if (status == VerificationStatus.Verified) {
            sendNavigationEvent(VerificationState.ScreenState.Loading)
        } else {
            sendNavigationEvent(VerificationState.ScreenState.Hidden)
        }
    }

    /**
     * Observable.interval waits one full period before its first tick, so the first request goes
     * out 3 seconds after subscription. flatMapSingle does not cancel earlier requests, so
     * responses slower than 3 seconds can overlap.
     */
    private fun startStatusPolling() {
        val statusUpdates = Observable.interval(3, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
            .doOnSubscribe { sendNavigationEvent(VerificationState.Initial) }
            .flatMapSingle { verificationUseCase.startVerification(config.documentType, config.vehicleType) }
            .observeOn(schedulerProvider.mainThreadScheduler)

        // If an error arrives, the stream ends and handleError runs. Polling then stays stopped
        // until the next resume.
        disposable = statusUpdates
            .subscribe(
                { status ->
                    when (status.status) {
                        // NotStarted is never stored or rendered. It only sends an event, chosen
                        // by the pending flag, and polling goes on.
                        VerificationStatus.NotStarted -> {
                            if (verificationUseCase.isPendingFlagEnabled()) {
                                sendNavigationEvent(VerificationState.InProgress.Started)
                            } else {
                                sendNavigationEvent(VerificationState.ResultState.Rejected)
                            }
                        }
                        // Keeps polling and re-renders the pending state on every tick.
                        VerificationStatus.Pending -> updateStatus(status.status)
                        else -> {
                            updateStatus(status.status)
                            // Any other status, such as Verified or FailedRetriable, ends polling
                            // after it has been rendered.
                            disposable?.dispose()
                        }
                    }
                    // Sent after every result, including NotStarted and Pending ones.
                    sendNavigationEvent(VerificationState.Completed)
                },
                { error -> handleError(error) }
            )
    }

    /**
     * Only FailedRetriable gets its own event; every other status goes to the continue logic.
     */
    fun onPrimaryActionClicked() {
        when (status) {
            VerificationStatus.FailedRetriable -> sendNavigationEvent(VerificationState.ScreenState.Failed)
            else -> onContinueClicked()
        }
    }

    /**
     * The feature flag picks between the Intercom path (send Empty, then track the DLV source) and
     * navigating to the support screen.
     */
    fun onContactSupportClicked() {
        if (featureFlagUseCase.isEnabled(FeatureFlag.INTERCOM_SUPPORT)) {
            sendNavigationEvent(VerificationState.ScreenState.Empty)
            intercomTracker.trackSource(IntercomTrackingSource.SOURCE_DLV)
        } else {
            router.navigateTo(SupportScreen)
        }
    }

    /**
     * If lastStatus is already Pending, the delay has run before, so the waiting text shows at
     * once. With the limit flag on, each call starts a new timer until one fires. For example,
     * with a limit of 10, the ticks at 3, 6, 9 and 12 seconds each start a timer. The first fires
     * at 13, and from then on lastStatus skips this branch.
     */
    private fun scheduleStatusCheck() {
        if (lastStatus == VerificationStatus.Pending) {
            showWaitingState()
        } else {
            if (verificationUseCase.isLimitFlagEnabled()) {
                Observable.timer(
                        verificationUseCase.getFeatureLimit(),
                        TimeUnit.SECONDS,
                        schedulerProvider.computationScheduler
                    )
                        .observeOn(schedulerProvider.mainThreadScheduler)
                        .subscribeOnNext {
                            // The status may have changed to a final one while the timer ran, so
                            // the waiting state is applied only if it is still Pending.
                            if (status == VerificationStatus.Pending) {
                                showWaitingState()
                                lastStatus = VerificationStatus.Pending
                            }
                        }
                    .disposeOnPause()
            } else {
                showWaitingState()
            }
        }
    }

    /**
     * NotStarted leaves every bindable field as it was.
     */
    private fun renderState() {
        when (status) {
            VerificationStatus.FailedRetriable -> showFailedRetriableState()
            VerificationStatus.Verified -> showVerifiedState()
            VerificationStatus.Pending -> showPendingState()
            VerificationStatus.NotStarted -> {
                // No renderer
            }
        }
    }

    /**
     * The tracker label is "terms" only when verified, and "error_screen" for every other status.
     */
    fun trackTermsClick() {
        if (status == VerificationStatus.Verified) {
            registrationTracker.trackDriverLicenseVerificationDismissed("terms")
        } else {
            registrationTracker.trackDriverLicenseVerificationDismissed("error_screen")
        }
    }

    private fun handleError(error: Throwable) {
        Timber.d(error)
        // A 404 sends Rejected without changing the stored status. Any other error renders the
        // retriable failure.
        if (error is HttpException && error.code() == 404) {
            sendNavigationEvent(VerificationState.ResultState.Rejected)
        } else {
            updateStatus(VerificationStatus.FailedRetriable)
        }
    }

    /**
     * The only place status changes, so every change is rendered at once.
     */
    private fun updateStatus(status: VerificationStatus) {
        this.status = status
        renderState()
    }

    override fun onViewPaused() {
        super.onViewPaused()
        disposable?.dispose()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // A forced status other than Pending is shown as it is; otherwise resume restarts polling.
        if (lastStatus != null && lastStatus != VerificationStatus.Pending) {
            // Each resume without a forced final status subscribes again, so Initial is sent again
            // and polling starts with a fresh 3-second delay.
            updateStatus(lastStatus!!)
        } else {
            startStatusPolling()
        }
    }
}
