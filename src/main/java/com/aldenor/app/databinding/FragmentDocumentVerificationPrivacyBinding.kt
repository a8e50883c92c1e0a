/*
 * Wraps the document verification privacy layout and is built only through inflate. setViewModel
 * sets click listeners on the accept and decline buttons that call the given view model. Until it
 * is called the buttons have no listener from this class, and a later call replaces both listeners
 * with ones for the new view model.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.ui.documentverification.PrivacyViewModel

/** Binding of res/layout/fragment_document_verification_privacy.xml: accept and decline call the view model. */
class FragmentDocumentVerificationPrivacyBinding private constructor(val root: View) {

    fun setViewModel(viewModel: PrivacyViewModel) {
        root.findViewById<View>(R.id.acceptButton).setOnClickListener { viewModel.onAcceptClicked() }
        root.findViewById<View>(R.id.declineButton).setOnClickListener { viewModel.onDeclineClicked() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDocumentVerificationPrivacyBinding(inflater.inflate(R.layout.fragment_document_verification_privacy, parent, attachToParent))
    }
}
