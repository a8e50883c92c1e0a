/*
 * Wraps the check inbox layout. It looks up the description text and wires the open-mail and done
 * buttons once, at construction. The click handlers read viewModel when tapped, so it can be set
 * or replaced after inflate, and while it is null taps do nothing. inflate is the only way to
 * build one.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.ui.checkinbox.CheckInboxViewModel

/** Binding of res/layout/fragment_check_inbox.xml: its buttons go to the view model. */
class FragmentCheckInboxBinding private constructor(val root: View) {

    val description: TextView = root.findViewById(R.id.description)

    var viewModel: CheckInboxViewModel? = null

    init {
        root.findViewById<View>(R.id.open_mail_button).setOnClickListener { viewModel?.onOpenMailAppClicked() }
        root.findViewById<View>(R.id.done_button).setOnClickListener { viewModel?.onDoneClicked() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            FragmentCheckInboxBinding(inflater.inflate(R.layout.fragment_check_inbox, container, attachToParent))
    }
}
