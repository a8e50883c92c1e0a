package com.aldenor.app.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.ui.base.BaseBottomSheetFragment

/** Invites the rider to the safety rules: "learn more" runs [onLearnMore] and closes the popup, the other button only closes it. */
class RiderSafetyPopupFragment(private val onLearnMore: () -> Unit = {}) : BaseBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rider_safety_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.riderSafetyLearnMoreButton).setOnClickListener {
            onLearnMore()
            dismiss()
        }
        view.findViewById<Button>(R.id.riderSafetyCloseButton).setOnClickListener { dismiss() }
    }
}
