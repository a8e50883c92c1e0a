/*
 * Drives a document verification screen. A config pushed into the events relays starts a
 * verification request, and its result is mapped to a VerificationState and sent as a navigation
 * event. Submit, retry, loading and result relays toggle the bindable loading flag, record
 * tracking calls, notify the listener and navigate up. Config must emit before a submit or a
 * result action, because those handlers read the lateinit config. Subscriptions made in
 * onViewCreated last until destroy, while the status lookup made in onViewResumed is disposed on
 * pause and rebuilt on each resume.
 */
package com.aldenor.documentverification.ui

import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.Vehicle
import document.verification.DocumentVerificationStartConfig
import document.verification.VerificationStatus
import app.navigation5.NavigationController
import app.ui.BaseViewModel
import app.resources2.createBindableProperty
import retrofit2.HttpException
import documentverification.DocumentVerificationListener
import app.result.subscribeOnNext
import timber.log.Timber
import app.schedulers.SchedulerProvider
import registration.tracking.RegistrationTracker2
import app.verification2.DocumentVerificationRepository
import app.verification2.VerificationLauncher
import app.verification3.VerificationState

internal class DocumentVerificationPresenter(
    private val useCase: DocumentVerificationRepository,
    private val documentVerificationRouter: DocumentVerificationListener,
    private val documentVerificationRegistrationTracker: RegistrationTracker2,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController
) : BaseViewModel() {

    /**
     * Set on each config emission; uploadDocument and getDocumentStatus read it, so a submit or
     * result action before the first config throws UninitializedPropertyAccessException.
     */
    private lateinit var config: DocumentVerificationStartConfig

    val events: ViewEvents = EventSubjects()
    val errors: ErrorSource = ErrorSubject()

    /**
     * Starts false and notifies the binding under BR.isLoading whenever isLoading is assigned.
     */
    private val loadingState = createBindableProperty<Boolean, DocumentVerificationPresenter>(false, BR.isLoading)
    var isLoading: Boolean by loadingState

    /**
     * Only a successful startVerification response writes this, so after a failed request it keeps
     * its earlier value, Pending at first.
     */
    private var verificationState: VerificationStatus = VerificationStatus.Pending

    /**
     * Verified records success then end; FailedRetriable records start, a driver license failure
     * and end; Pending records only start; any other status records nothing. It runs from
     * doFinally, so it sees the stored status after each request, including one that errored.
     */
    fun refreshRegistrationUi() = verificationState.let {
        when (it) {
            VerificationStatus.Verified -> {
                documentVerificationRegistrationTracker.trackIdCardVerificationSuccessful()
                documentVerificationRegistrationTracker.trackIdCardVerificationEnded()
            }
            VerificationStatus.FailedRetriable -> {
                documentVerificationRegistrationTracker.trackIdCardVerificationStarted()
                documentVerificationRegistrationTracker.trackDriverLicenseVerificationFailed()
                documentVerificationRegistrationTracker.trackIdCardVerificationEnded()
            }
            VerificationStatus.Pending -> {
                documentVerificationRegistrationTracker.trackIdCardVerificationStarted()
            }
            else -> Unit
        }
    }

    /**
     * Loading goes on at subscription and off in doFinally, so every request, successful, failed
     * or disposed, ends with loading off.
     */
    private fun createVerificationRequest(documentType: DocumentType, vehicleType: Vehicle.Type) =
        useCase
            .startVerification(documentType, vehicleType)
            .doOnSubscribe { isLoading = true }
            .map<VerificationState> { document ->
                verificationState = document.status
                // For NotStarted, the pending flag picks the result: on gives InProgress.Started,
                // off gives Rejected. Any other status, such as Verified, becomes Show(Verified).
                if (verificationState == VerificationStatus.NotStarted) {
                    if (useCase.isPendingFlagEnabled())
                        VerificationState.InProgress.Started
                    else VerificationState.ResultState.Rejected
                } else {
                    VerificationState.ScreenState.Show(document.status)
                }
            }
            .onErrorReturn { error -> mapVerificationError(error) }
            .doFinally {
                isLoading = false
                refreshRegistrationUi()
            }

    /**
     * Errors never reach the subscriber; they become a state. A 404 HttpException follows the
     * NotStarted rule, and anything else, such as a 500 or an IOException, becomes
     * Show(FailedRetriable).
     */
    fun mapVerificationError(error: Throwable): VerificationState {
        Timber.d(error)
        // A verification that does not exist yet is handled like one that has not been started
        return if (error is HttpException && error.code() == 404) {
            if (useCase.isPendingFlagEnabled()) VerificationState.InProgress.Started
            else VerificationState.ResultState.Rejected
        } else
            VerificationState.ScreenState.Show(VerificationStatus.FailedRetriable)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Each config starts its own request through flatMapSingle, so overlapping configs run at
        // once and their states are sent in completion order.
        events
            .config
            .doOnNext { config = it }
            .flatMapSingle { createVerificationRequest(it.documentType, it.vehicleType) }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeOnNext { sendNavigationEvent(it) }
            .disposeOnDestroy()

        // A successful upload pushes its ident into the error message relay. An upload error sends
        // Show(FailedRetriable) and ends this subscription, so later submits start no upload.
        val submitRequest = events
            .submitRequested()
            .doOnNext { isLoading = true }
            .flatMapSingle { useCase.uploadDocument(config.documentType) }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { messageEvent -> errors.errorMessages().accept(messageEvent.ident) },
                { sendNavigationEvent(VerificationState.ScreenState.Show(VerificationStatus.FailedRetriable)) }
            )
        submitRequest.disposeOnDestroy()

        // Retry only turns loading on; loadingFinished turns it off.
        events
            .retryRequested()
            .subscribeOnNext { isLoading = true }
            .disposeOnDestroy()

        events
            .loadingFinished()
            .subscribeOnNext { isLoading = false }
            .disposeOnDestroy()

        // True reports success to the listener and records ID card and license success, and false
        // reports failure. Both then record the license end and navigate up.
        events
            .loadingState()
            .subscribeOnNext {
                when (it) {
                    true -> {
                        documentVerificationRouter.onVerificationSucceeded()
                        documentVerificationRegistrationTracker.trackIdCardVerificationSuccessful()
                        documentVerificationRegistrationTracker.trackLicenseVerificationSuccessful()
                    }
                    false -> documentVerificationRouter.onVerificationFailed()
                }
                documentVerificationRegistrationTracker.trackLicenseVerificationEnded()
                router.navigateUp()
            }
            .disposeOnDestroy()
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // navigationActions is a BehaviorRelay, so this new subscription receives the last stored
        // action at once. A stored ResultAction triggers a status fetch, and the DismissAction
        // pushed afterwards replaces it, so the next resume does not fetch again. The fetched
        // status is not passed on; success sends Show() with no argument.
        val getStatus = events
            .navigationActions()
            .filter { it is VerificationAction.ResultAction }
            .flatMapSingle { useCase.getDocumentStatus(config.documentType) }
            .doOnNext { isLoading = false }
            .doAfterNext { events.navigationActions().accept(VerificationAction.DismissAction) }
            .subscribe(
                { sendNavigationEvent(VerificationState.ScreenState.Show()) },
                { sendNavigationEvent(VerificationState.ScreenState.Show(VerificationStatus.FailedRetriable)) }
            )

        getStatus.disposeOnPause()
    }

    interface ViewEvents {
        val config: Relay<DocumentVerificationStartConfig>
        fun loadingState(): Relay<Boolean>
        fun navigationActions(): Relay<VerificationAction>
        fun loadingFinished(): Relay<Unit>
        fun retryRequested(): Relay<Unit>
        fun submitRequested(): Relay<Unit>
    }

    interface ErrorSource {
        fun errorMessages(): Relay<String>
    }

    sealed class VerificationAction {
        class ResultAction(val result: VerificationLauncher.VerificationResult) : VerificationAction()
        object DismissAction : VerificationAction()
    }

    /**
     * All relays but navigationActions are PublishRelays and drop values sent while nothing
     * subscribes; the BehaviorRelay replays its last action to each new subscriber.
     */
    class EventSubjects : ViewEvents {
        private val configSubject = PublishRelay.create<DocumentVerificationStartConfig>()
        override val config: PublishRelay<DocumentVerificationStartConfig>
            get() = configSubject
        private val submitSubject = PublishRelay.create<Unit>()
        override fun submitRequested(): PublishRelay<Unit> = submitSubject
        private val actionSubject = BehaviorRelay.create<VerificationAction>()
        override fun navigationActions(): BehaviorRelay<VerificationAction> = actionSubject
        private val loadingSubject = PublishRelay.create<Boolean>()
        override fun loadingState(): PublishRelay<Boolean> = loadingSubject
        private val retrySubject = PublishRelay.create<Unit>()
        override fun retryRequested(): PublishRelay<Unit> = retrySubject
        private val loadingFinishedSubject = PublishRelay.create<Unit>()
        override fun loadingFinished(): PublishRelay<Unit> = loadingFinishedSubject
    }

    /**
     * A PublishRelay, so messages sent with no subscriber are lost.
     */
    class ErrorSubject : ErrorSource {
        private val messageSubject = PublishRelay.create<String>()
        override fun errorMessages(): PublishRelay<String> = messageSubject
    }
}
