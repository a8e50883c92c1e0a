/*
 * Bottom sheet that asks the user to confirm cancelling a reservation. Confirm publishes an empty
 * fragment result under "CancelReservation" and then dismisses, while close only dismisses, so no
 * result is sent.
 */
package app.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import app.databinding2.CancelReservationDialogBinding
import app.ui.BaseBottomSheetDialog
import app.ui.BaseViewModel

class CancelReservationDialog : BaseBottomSheetDialog() {
    override val screen: BaseViewModel = BaseViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CancelReservationDialogBinding.inflate(inflater, container, false)
        // A listener registered for "CancelReservation" hears from this dialog only through the
        // confirm button.
        binding.confirmButton.setOnClickListener { confirmCancellation() }
        binding.closeButton.setOnClickListener { dismissDialog() }

        return binding.root
    }

    fun confirmCancellation() {
        // Notifies the result listener that the reservation should be cancelled
        setFragmentResult("CancelReservation", Bundle.EMPTY)
        dismiss()
    }

    fun dismissDialog() {
        dismiss()
    }
}
