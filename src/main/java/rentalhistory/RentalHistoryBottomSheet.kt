/*
 * Shows one rental's history as a full-screen bottom sheet bound to RentalHistoryViewModel, and
 * turns the view model's invoice events into UI actions. The rental comes from the fragment
 * arguments under "rentalHistoryAttr". It is bound to the layout when the view is created and
 * pushed into the view model's source relay on each resume. Share events open a PDF chooser,
 * failed downloads show a snackbar, and refresh events show a dialog on the host activity.
 */
package rentalhistory

import dialog.showDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.resources.ResourceIds
import app.resources.ResourceStyles
import app.resources2.showSnackbar
import app.result.subscribeNext
import app.ui.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.RentalHistoryBottomSheetBinding
import org.koin.android.ext.android.inject
import rental.history.RentalHistory
import java.util.Locale

class RentalHistoryBottomSheet : BaseBottomSheetDialog() {

    private val viewModel: RentalHistoryViewModel by inject()
    override val screen get() = viewModel
    private val tracker: IdlingResourceManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            ResourceStyles.BottomSheetDialogFullScreenNoOverlay
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return RentalHistoryBottomSheetBinding.inflate(inflater, container, false).apply {
            // The arguments must hold a RentalHistory under this key; a missing value or another
            // type makes the cast throw and the view is never built.
            rentalHistory = arguments?.getSerializable("rentalHistoryAttr") as RentalHistory
            viewModel = this@RentalHistoryBottomSheet.viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()

        // The source is a PublishRelay, which does not replay, so this value reaches only
        // subscribers that are already attached when accept runs.
        viewModel.rentalHistorySource.subject.accept(arguments?.getSerializable("rentalHistoryAttr") as RentalHistory)
        viewModel.invoiceEvents.refreshEvents.subscribeNext {
            activity?.showDialog()
        }.addCreateSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setOnShowListener {
            // Open the sheet fully expanded and never stop in the collapsed state
            val bottomSheetDialog = it as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            parentLayout?.let { layout ->
                val behaviour = BottomSheetBehavior.from(layout)
                behaviour.apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        viewModel.invoiceEvents.shareEvents.subscribeNext { (name, uri) ->
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            // The chooser title is the upper-cased share title followed by the file name, for
            // example "<TITLE> # invoice-42" for the name "invoice-42".
            startActivity(
                Intent.createChooser(
                    intent,
                    "${requireContext().getString(ResourceIds.invoiceShareTitle).uppercase(Locale.getDefault())} # $name"
                )
            )

            // The idling tracker is notified only after the chooser has been started.
            tracker.onIdle(IdleType.InvoiceIntentStarted)
        }.addResumeSubscription()

        viewModel.invoiceEvents.snackbarEvents.subscribeNext {
            // The failure snackbar offers no retry action; the user has to start the download
            // again.
            view.showSnackbar(view.context.getString(ResourceIds.invoiceDownloadFailed), onRetry = null)
                .show()
        }.addResumeSubscription()
    }
}
