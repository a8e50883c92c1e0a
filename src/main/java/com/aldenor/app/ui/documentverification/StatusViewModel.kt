package com.aldenor.app.ui.documentverification

import app.verification2.VerificationLauncher
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.model.DocumentType
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import document.eligibility.DocumentRepository
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * The verification status screen: the start button asks for privacy consent; once given, the
 * screen starts a verification on the server and hands its ident to the verifier. A finished verification closes the flow with success, any other result (or a
 * refused consent, or a failed start) closes it without.
 */
class StatusViewModel(
    private val documents: DocumentRepository,
    private val mainThread: Scheduler,
) : BaseViewModel() {

    class Input {
        val verificationResult: PublishRelay<VerificationLauncher.VerificationResult> = PublishRelay.create()
    }

    class Output(val initVerification: Observable<String>)

    val input = Input()

    private val idents = PublishRelay.create<String>()
    val output = Output(idents)

    var isFromVehicleCard = false
        private set

    fun init(isFromVehicleCard: Boolean) {
        this.isFromVehicleCard = isFromVehicleCard
    }

    override fun onViewCreated() {
        super.onViewCreated()
        disposeOnDestroy(input.verificationResult.subscribe {
            navigator.onNext(
                if (it == VerificationLauncher.VerificationResult.Finished) AppNavigationEvent.OpenAboutEvent
                else AppNavigationEvent.RefreshEvent
            )
        })
    }

    fun onPrivacyConsentGiven() {
        disposeOnDestroy(
            documents.getDocumentDetails(DocumentType.AGE_VERIFICATION, null, null)
                .observeOn(mainThread)
                .subscribe({ idents.accept(it.ident) }, { navigator.onNext(AppNavigationEvent.RefreshEvent) })
        )
    }

    fun onStartClicked() = navigator.onNext(AppNavigationEvent.OpenTermsEvent)

    fun onPrivacyConsentDenied() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
