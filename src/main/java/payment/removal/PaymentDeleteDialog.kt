/*
 * Bottom sheet that hosts ButtonScreenModel for one payment method. It binds the layout to the
 * model and forwards lifecycle calls to it. On each resume it passes the paymentIdToDelete
 * argument to the model, then subscribes to completion, loading and effects. While loading, the
 * sheet cannot be cancelled. Each effect is shown as an alert whose OK button closes the sheet.
 * Every dismissal reports RESULT_OK to the target fragment.
 */
package payment.removal

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ActionButtonsBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import app.resources.DialogTheme
import app.resources.ResourceIds
import app.result.subscribeSingle
import styles.AlertDialogStyles

class PaymentDeleteDialogKot : BottomSheetDialogFragment() {
    private val viewModel: ButtonScreenModel by inject()

    /**
     * Declared var because it is replaced on every resume: once disposed, a CompositeDisposable
     * immediately disposes anything added to it.
     */
    private var disposables = CompositeDisposable()

    /**
     * Every dismissal reports RESULT_OK with no data, whether it comes from the OK button or from
     * deletionCompleted, and whether the delete succeeded or failed.
     */
    override fun dismiss() {
        super.dismiss()
        targetFragment?.onActivityResult(targetRequestCode, RESULT_OK, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, DialogTheme.Theme_RoundedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ActionButtonsBinding.inflate(inflater, container, false).apply {
            // Binding the model lets its bindable paymentDetail and isLoading drive the layout.
            setViewModel(this@PaymentDeleteDialogKot.viewModel)
        }

        return binding.root
    }

    override fun onDestroyView() {
        viewModel.onDestroyView()
        super.onDestroyView()
    }

    override fun onPause() {
        // Clears this dialog's subscriptions before the model pauses its own.
        disposables.dispose()
        viewModel.onViewPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        disposables = CompositeDisposable()

        // This call must come before the id is accepted below: observeDeleteRequests subscribes
        // inside onViewResumed, and the PublishRelay would otherwise drop the id.
        viewModel.onViewResumed()

        // Sent again on every resume, so the list lookup repeats each time the sheet returns to
        // the foreground.
        val paymentIdToDelete = arguments?.getString("paymentIdToDelete")
        paymentIdToDelete?.let { viewModel.deleteRequests.accept(it) }

        viewModel.deletionCompleted
            .subscribeSingle { dismiss() }
            .addTo(disposables)

        viewModel.loadingSubject
            .subscribeSingle { isCancelable = !it }
            .addTo(disposables)

        viewModel.effects
            .subscribeSingle { effect ->
                when (effect) {
                    is ButtonScreenModel.ViewEffect.DeleteSucceeded -> {
                        showMessageDialog(
                            titleRes = ResourceIds.payment_delete_success_title,
                            messageRes = ResourceIds.payment_delete_success_message,
                        )
                    }
                    is ButtonScreenModel.ViewEffect.ShowErrorMessage -> {
                        showMessageDialog(
                            titleRes = ResourceIds.payment_delete_error_title,
                            messageRes = effect.messageRes,
                        )
                    }
                }
            }
            .addTo(disposables)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()
    }

    /**
     * Uses the hosting activity as context. Its OK button also dismisses this sheet, so both the
     * success and the error alert end the flow.
     */
    private fun showMessageDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        AlertDialog.Builder(activity, AlertDialogStyles.Theme_AlertDialog)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(ResourceIds.dialog_ok) { _, _ ->
                dismiss()
            }
            .show()
    }
}
