/*
 * Wraps the document verification status layout, is built only through inflate, and exposes the
 * status text for the caller to fill. setViewModel sets the start button's click listener so it
 * calls the given view model. A later call replaces that listener, and before any call the button
 * has none from this class.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.ui.documentverification.StatusViewModel

/** Binding of res/layout/fragment_document_verification_status.xml: the start button calls the view model. */
class FragmentDocumentVerificationStatusBinding private constructor(val root: View) {
    val statusText: TextView = root.findViewById(R.id.statusText)

    fun setViewModel(viewModel: StatusViewModel) {
        root.findViewById<View>(R.id.startButton).setOnClickListener { viewModel.onStartClicked() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDocumentVerificationStatusBinding(inflater.inflate(R.layout.fragment_document_verification_status, parent, attachToParent))
    }
}
