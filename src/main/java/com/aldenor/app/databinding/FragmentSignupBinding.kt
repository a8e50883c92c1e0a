/*
 * Keeps the signup form's three text fields and its continue button in two-way sync with a
 * UserDetailsViewModel. Edits are pushed into the model by doAfterTextChanged listeners, which are
 * set once in init. Every property change the model announces re-runs executeBindings, which
 * copies all model values back into the views. setViewModel moves the property callback from the
 * old model to the new one and then pushes the new model's state once.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import app.signup.UserDetailsViewModel
import com.aldenor.app.R

/**
 * Binding of res/layout/fragment_signup.xml: the name and email fields write to the view model and show its
 * errors, Continue is enabled as the model says and checks the fields, the progress shows while it registers.
 */
class FragmentSignupBinding private constructor(val root: View) {

    private val firstName: EditText = root.findViewById(R.id.firstNameInput)
    private val lastName: EditText = root.findViewById(R.id.lastNameInput)
    private val email: EditText = root.findViewById(R.id.emailInput)
    private val continueButton: Button = root.findViewById(R.id.signupContinueButton)
    private val progress: ProgressBar = root.findViewById(R.id.signupProgress)

    var viewModel: UserDetailsViewModel? = null
        private set

    private val changes = object : Observable.OnPropertyChangedCallback() {
        // Any property id triggers a full rebind; the id is not inspected.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBindings()
    }

    init {
        // These listeners read viewModel at edit time, so text typed before setViewModel is not
        // stored in any model.
        firstName.doAfterTextChanged { viewModel?.firstName = it.toString() }
        lastName.doAfterTextChanged { viewModel?.lastName = it.toString() }
        email.doAfterTextChanged { viewModel?.email = it.toString() }
        continueButton.setOnClickListener { viewModel?.revalidateFields() }
    }

    fun setViewModel(viewModel: UserDetailsViewModel?) {
        // The previous model is unregistered first, so its later changes no longer write into
        // these views.
        this.viewModel?.removeOnPropertyChangedCallback(changes)
        this.viewModel = viewModel
        viewModel?.addOnPropertyChangedCallback(changes)
        // Pushes once right away, so the views show the new model without waiting for a change
        // notification.
        executeBindings()
    }

    private fun executeBindings() {
        // With no model, the views keep whatever they currently show.
        val model = viewModel ?: return
        setText(firstName, model.firstName)
        setText(lastName, model.lastName)
        setText(email, model.email)
        firstName.error = if (model.isFirstNameValid) null else model.nameError
        lastName.error = if (model.isLastNameValid) null else model.nameError
        email.error = if (model.isEmailValid) null else model.emailError
        // Continue stays disabled while loading even when the fields are valid.
        continueButton.isEnabled = model.isContinueEnabled && !model.isLoading
        progress.visibility = if (model.isLoading) View.VISIBLE else View.GONE
    }

    private fun setText(field: EditText, text: String) {
        // Skips equal text, because setText would fire doAfterTextChanged and write the model
        // again, and would move the cursor. For example, typing "Al" sets firstName to "Al", the
        // change callback rebinds, and the equal values skip the write.
        if (field.text.toString() != text) field.setText(text)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSignupBinding(inflater.inflate(R.layout.fragment_signup, parent, attachToParent))
    }
}
