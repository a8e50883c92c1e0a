package com.aldenor.app.ui.driverslicense

import android.app.Activity
import app.verification2.VerificationLauncher
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.model.DocumentType
import com.aldenor.ui.base.BaseViewModel
import document.eligibility.DocumentRepository
import io.reactivex.Scheduler

/**
 * The drivers license status screen: the button asks for privacy consent; once given, a drivers
 * license verification is started on the server and handed to the verifier. A finished one closes
 * the screen with RESULT_OK; any other result, a refused consent or a failed start closes it without.
 */
class DriversLicenseViewModel(
    private val documents: DocumentRepository,
    private val verifier: VerificationLauncher,
    private val mainThread: Scheduler,
) : BaseViewModel() {

    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun onRetryClicked() = navigator.onNext(AppNavigationEvent.OpenReferralEvent)

    fun onSuccess() {
        disposeOnDestroy(
            documents.getDocumentDetails(DocumentType.DRIVERS_LICENSE, null, null)
                .observeOn(mainThread)
                .subscribe({ details ->
                    val activity = activity ?: return@subscribe
                    verifier.launch(activity, details.ident) { result, _ ->
                        if (result == VerificationLauncher.VerificationResult.Finished) activity.setResult(Activity.RESULT_OK)
                        navigator.onNext(AppNavigationEvent.RefreshEvent)
                    }
                }, { navigator.onNext(AppNavigationEvent.RefreshEvent) })
        )
    }

    fun onFailure() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
