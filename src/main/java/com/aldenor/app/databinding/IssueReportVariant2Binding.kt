/*
 * Inflates variant 2's report home and sends its close click to the vm property. The listener is
 * set once in init and reads vm on each click. vm can therefore be assigned after inflation, and
 * while it is null a click does nothing.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.issuereport.variant2.IssueReportVariant2ViewModel

/** Binding of res/layout/issue_report_variant2.xml: the damage report of variant 2's home; close ends the report. */
class IssueReportVariant2Binding private constructor(val root: View) {
    var vm: IssueReportVariant2ViewModel? = null

    init {
        root.findViewById<View>(R.id.closeReportButton).setOnClickListener { vm?.onCloseClicked() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            IssueReportVariant2Binding(inflater.inflate(R.layout.issue_report_variant2, parent, attachToParent))
    }
}
