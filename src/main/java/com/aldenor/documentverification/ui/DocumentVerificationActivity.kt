/*
 * Hosts the document verification flow on screen, binding its layout to a presenter scoped by the
 * intent's scope id and reading a start config from the intent. In onCreate, presenter navigation
 * events and events pushed through onStateChanged are merged into one stream, and each state type
 * is dispatched to navigation, loading flags or presenter relays. Presenter error messages launch
 * the external verifier, and its result is fed back to the presenter as a ResultAction. Both
 * subscriptions are set up before the config is handed to the presenter.
 */
package com.aldenor.documentverification.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import app.ui.BaseActivity
import app.ui.binding2.DocumentVerificationBinding
import app.verification3.ConfigScreenDestination
import app.verification3.EmptyDestination
import app.verification3.StateListener
import app.verification3.StatusScreenDestination
import app.verification3.VerificationState.Completed
import app.verification3.VerificationState.InProgress
import app.verification3.VerificationState.Initial
import app.verification3.VerificationState.ResultState
import app.verification3.VerificationState.ScreenState
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.reactivex.Observable
import timber.log.Timber
import app.launch.Launchable
import app.navigation5.NavigationController
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.resources2.emitUnit
import resources.DocumentVerificationLayoutIds
import app.result.EventRelay
import app.result.subscribeNext
import app.verification2.VerificationLauncher
import document.verification.DocumentVerificationStartConfig

@Suppress("CANNOT_INFER_VISIBILITY")
internal class DocumentVerificationActivity : BaseActivity(), StateListener {

    /**
     * Read from the intent on every access; a missing extra throws IllegalArgumentException from
     * requireNotNull.
     */
    private val scopeIdValue: String
        get() = requireNotNull(intent.getStringExtra(SCOPE_ID))

    /**
     * Koin resolves this lazily, so the scope id is first read when onCreate binds the view model.
     */
    private val viewModel: DocumentVerificationPresenter by inject { parametersOf(scopeIdValue) }

    override fun getMainComponent() = viewModel

    override val fragmentContainerId: Int
        get() = DocumentVerificationLayoutIds.container

    private lateinit var config: DocumentVerificationStartConfig

    /**
     * Forwards listener events into the same relay that onCreate merges with presenter navigation
     * events.
     */
    override fun onStateChanged(event: Launchable) {
        events.accept(event)
    }

    private val verifier by inject<VerificationLauncher>()
    private val events = EventRelay<Launchable>()

    private val navigator by inject<NavigationController>()

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        DataBindingUtil.setContentView<DocumentVerificationBinding>(this, DocumentVerificationLayoutIds.layout).apply {
            setViewModel(this@DocumentVerificationActivity.viewModel)
        }

        // A missing extra, or one of another Parcelable type, stops creation with
        // IllegalArgumentException.
        config = intent.getParcelableExtra<Parcelable>(DOCUMENT_VERIFICATION_CONFIG) as? DocumentVerificationStartConfig
            ?: throw IllegalArgumentException("Missing key `$DOCUMENT_VERIFICATION_CONFIG` from arguments")

        // Dispatch is by state family: InProgress, ResultState and ScreenState go to the handlers
        // below, and Completed and Initial signal the presenter directly.
        Observable.merge(viewModel.navigationEvents, events).subscribeNext {
            when (it) {
                is InProgress -> handleCloseAction(it)
                is ResultState -> handleStateChange(it)
                is ScreenState -> handleVerificationAction(it)
                is Completed -> viewModel.events.loadingFinished().emitUnit()
                is Initial -> viewModel.events.retryRequested().emitUnit()
            }
        }.addCreateSubscription()

        viewModel.errors.errorMessages().subscribeNext {
            // Each error message starts a verification run; its outcome arrives in
            // processIDNowResult.
            verifier.launch(this@DocumentVerificationActivity, it, ::processIDNowResult)
        }.addCreateSubscription()

        // Sent last, so both subscriptions above are already listening when the presenter receives
        // the config.
        viewModel.events.config.accept(config)
    }

    private fun handleCloseAction(action: InProgress) = when (action) {
        InProgress.Started -> navigator.navigateTo(EmptyDestination)
    }

    /**
     * Expired triggers a new submit, Approved and Pending switch the loading flag off and on, and
     * Rejected returns to the config screen with the same config.
     */
    private fun handleStateChange(state: ResultState) = when (state) {
        ResultState.Expired -> viewModel.events.submitRequested().emitUnit()
        ResultState.Approved -> viewModel.events.loadingState().accept(false)
        ResultState.Pending -> viewModel.events.loadingState().accept(true)
        ResultState.Rejected -> navigator.navigateTo(ConfigScreenDestination(config))
    }

    private fun handleVerificationAction(action: ScreenState) = when (action) {
        ScreenState.Failed -> viewModel.events.submitRequested().emitUnit()
        ScreenState.Hidden -> viewModel.events.loadingState().accept(false)
        ScreenState.Loading -> viewModel.events.loadingState().accept(true)
        // When the screen is empty, the Intercom messenger home space is opened.
        ScreenState.Empty -> Intercom.client().present(IntercomSpace.Home)

        is ScreenState.Show -> {
            // forcedStatus is optional; when it is absent, a null name is passed to the status
            // screen.
            navigator.navigateTo(StatusScreenDestination(scopeIdValue, config, action.forcedStatus?.name))
        }
    }

    private fun processIDNowResult(result: VerificationLauncher.VerificationResult, message: String?) {
        Timber.d("Result of verification: $result, message: $message")
        // Wraps the launcher's result so that the presenter handles it like any other navigation
        // action.
        viewModel.events.navigationActions().accept(DocumentVerificationPresenter.VerificationAction.ResultAction(result))
    }

    companion object {
        /**
         * These are the intent extra keys that a caller must set: the scope id string and the
         * DocumentVerificationStartConfig parcelable.
         */
        const val SCOPE_ID = "scope_id"
        const val DOCUMENT_VERIFICATION_CONFIG = "document_verification_config"
    }
}
