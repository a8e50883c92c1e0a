/*
 * Inflates variant 2's damage form and forwards its back and send clicks to the vm property. init
 * sets the listeners once, and they read vm at click time. A view model assigned after inflation
 * is therefore used, and while vm is null clicks do nothing.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.issuereport.variant2.IssueReportVariant2ViewModel

/**
 * Binding of res/layout/fragment_vehicle_damage_report_chips_variant2.xml: the damage form of variant 2 (the screen adds
 * the chips); back and send.
 */
class FragmentVehicleTorreTixChipsVariant2Binding private constructor(val root: View) {
    var vm: IssueReportVariant2ViewModel? = null

    init {
        root.findViewById<View>(R.id.backButton).setOnClickListener { vm?.onBackClicked() }
        root.findViewById<View>(R.id.sendButton).setOnClickListener { vm?.onSendClicked() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentVehicleTorreTixChipsVariant2Binding(
                inflater.inflate(R.layout.fragment_vehicle_damage_report_chips_variant2, parent, attachToParent)
            )
    }
}
