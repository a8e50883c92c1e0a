/*
 * Shows the end ride confirmation sheet. Confirm runs the callback given to the constructor and
 * then closes the sheet; cancel only closes it.
 */
package com.aldenor.app.ui.map.gallaro.endRideConfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.ui.base.BaseBottomSheetFragment

/** Asks the rider to confirm ending the ride; confirming runs [onConfirmed] and closes the sheet. */
class EndRideConfirmationFragment(private val onConfirmed: () -> Unit = {}) : BaseBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_end_ride_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onConfirmed is called before dismiss, so the caller's end ride work starts even though
        // the sheet closes right after.
        view.findViewById<Button>(R.id.endRideConfirmButton).setOnClickListener {
            onConfirmed()
            dismiss()
        }
        view.findViewById<Button>(R.id.endRideCancelButton).setOnClickListener { dismiss() }
    }
}
