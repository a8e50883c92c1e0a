package com.aldenor.documentverification.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import app.ui.binding2.DocumentVerificationBinding
import flow.CloseDestination
import flow.ConfigDestination
import flow.DocumentVerificationEvent.Close
import flow.DocumentVerificationEvent.Finish
import flow.DocumentVerificationEvent.Retry
import flow.DocumentVerificationEvent.State
import flow.DocumentVerificationEvent.Verification
import flow.DocumentVerificationEventListener
import flow.VerifyDestination
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.reactivex.Observable
import app.launch.Launchable
import app.navigation5.NavigationController
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import relay.emitUnit
import resources.DocumentVerificationLayoutIds
import resources.DocumentVerificationThemes
import rx.EventRelay
import rx.subscribeNext
import usecase.DocumentVerifier
import document.verification.DocumentVerificationStartConfig

internal class DocumentVerificationActivity : BaseActivity<DocumentVerificationPresenter>(),
    DocumentVerificationEventListener {

    /**
     * Read on every access and throws if the extra is absent. It is used both for injection and
     * for the verify destination.
     */
    private val scopeIdValue: String
        get() = requireNotNull(intent.getStringExtra(SCOPE_ID))

    /**
     * The presenter is scoped by the scope id from the intent, so the intent must carry SCOPE_ID
     * before first use.
     */
    override val viewModel: DocumentVerificationPresenter by inject { parametersOf(scopeIdValue) }
    override val themeResId: Int?
        get() = DocumentVerificationThemes.theme

    private lateinit var config: DocumentVerificationStartConfig

    override fun onEvent(event: Launchable) {
        events.accept(event)
    }

    private val verifier by inject<DocumentVerifier>()
    /**
     * Events from onEvent are merged with the presenter's navigation events below.
     */
    private val events = EventRelay<Launchable>()

    private val navigator by inject<NavigationController>()

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        DataBindingUtil.setContentView<DocumentVerificationBinding>(this, DocumentVerificationLayoutIds.layout).apply {
            setViewModel(this@DocumentVerificationActivity.viewModel)
        }

        // Fails fast when the config extra is missing or of another type.
        config = intent.getParcelableExtra<Parcelable>(DOCUMENT_VERIFICATION_CONFIG) as? DocumentVerificationStartConfig
            ?: throw IllegalArgumentException("Missing key `$DOCUMENT_VERIFICATION_CONFIG` from arguments")

        // Both streams share one dispatch. Disposables are registered through the base class.
        addDisposable(Observable.merge(viewModel.navigationEvents, events).subscribeNext {
            when (it) {
                is Close -> handleCloseAction(it)
                is State -> handleStateChange(it)
                is Verification -> handleVerificationAction(it)
                is Finish -> viewModel.events.finish.emitUnit()
                is Retry -> viewModel.events.retry.emitUnit()
            }
        })

        addDisposable(viewModel.errors.asObservable().subscribeNext {
            // Each error emission starts the verifier. Its result goes back to the presenter via
            // processIDNowResult.
            verifier.launch(this@DocumentVerificationActivity, it, ::processIDNowResult)
        })

        // Sent last, after both subscriptions exist, so that reactions to the config are not
        // missed.
        viewModel.events.config.accept(config)
    }

    private fun handleCloseAction(action: Close) = when (action) {
        Close.Exit -> navigator.navigateTo(CloseDestination)
    }

    private fun handleStateChange(state: State) = when (state) {
        State.Done -> viewModel.events.close.emitUnit()
        State.Hide -> viewModel.events.loading.accept(false)
        State.Show -> viewModel.events.loading.accept(true)
        // Passes the config read in onCreate. This relies on onCreate having already run.
        State.ShowConfig -> navigator.navigateTo(ConfigDestination(config))
    }

    private fun handleVerificationAction(action: Verification) = when (action) {
        Verification.Dismiss -> viewModel.events.close.emitUnit()
        Verification.HideLoading -> viewModel.events.loading.accept(false)
        Verification.ShowLoading -> viewModel.events.loading.accept(true)
        Verification.OpenIntercom -> Intercom.client().present(IntercomSpace.Home)

        is Verification.Result -> {
            // A null status is passed as a null name.
            navigator.navigateTo(VerifyDestination(scopeIdValue, config, action.status?.name))
        }
    }

    private fun processIDNowResult(result: DocumentVerifier.Result, message: String?) {
        wt0.a.a("Result of verification: $result, message: $message")
        // Passes the verifier result to the presenter unchanged. The message is only logged.
        viewModel.events.results.accept(DocumentVerificationPresenter.VerificationAction.ResultAction(result))
    }

    companion object {
        const val SCOPE_ID = "scope_id"
        const val DOCUMENT_VERIFICATION_CONFIG = "document_verification_config"
    }
}
