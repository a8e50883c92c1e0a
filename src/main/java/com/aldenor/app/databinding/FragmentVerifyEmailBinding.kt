/*
 * Inflates the verify email layout, keeps its address field and the view model's email in step,
 * and sends the verify button to vm.verify.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.aldenor.app.R
import com.aldenor.app.ui.verifyemail.VerifyEmailViewModel

/** Binding of res/layout/fragment_verify_email.xml: the address field two-way, Verify to the view model. */
class FragmentVerifyEmailBinding private constructor(val root: View) {

    val email: EditText = root.findViewById(R.id.email)

    var vm: VerifyEmailViewModel? = null
        set(value) {
            // field is assigned before setText because setText fires the text watcher from init.
            // That watcher writes the shown text straight back into whatever vm holds, which must
            // already be this new model.
            field = value
            value?.let { email.setText(it.email) }
        }

    init {
        email.doAfterTextChanged { text -> vm?.email = text.toString() }
        root.findViewById<View>(R.id.verify_button).setOnClickListener { vm?.verify() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            FragmentVerifyEmailBinding(inflater.inflate(R.layout.fragment_verify_email, container, attachToParent))
    }
}
