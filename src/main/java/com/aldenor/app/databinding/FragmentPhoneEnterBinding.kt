/*
 * Binds the phone entry layout by hand. Views are looked up by id at construction. Listeners pass
 * user input to whichever PhoneEnterViewModel is currently set, and a property-changed callback on
 * that model re-runs executeBindings for each change. Setting vm moves that callback from the old
 * model to the new one and refreshes the views at once.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import com.aldenor.app.R
import com.aldenor.app.ui.registration.phoneenter.PhoneEnterViewModel

/**
 * Binding of res/layout/fragment_phone_enter.xml: the dial code opens the picker, the number writes to the view
 * model and shows its error, Next is enabled as the model says and requests the code.
 */
class FragmentPhoneEnterBinding private constructor(val root: View) {

    private val countryCode: Button = root.findViewById(R.id.countryCodeButton)
    private val phoneNumber: EditText = root.findViewById(R.id.phoneNumberInput)
    private val phoneError: TextView = root.findViewById(R.id.phoneErrorText)
    private val next: Button = root.findViewById(R.id.phoneNextButton)

    var vm: PhoneEnterViewModel? = null
        set(value) {
            // Removing from the old model first keeps a replaced model from still pushing its
            // changes into these views.
            field?.removeOnPropertyChangedCallback(changes)
            field = value
            value?.addOnPropertyChangedCallback(changes)
            executeBindings()
        }

    private val changes = object : Observable.OnPropertyChangedCallback() {
        // Any property id causes a full refresh of every view; nothing filters by property.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBindings()
    }

    init {
        countryCode.setOnClickListener { vm?.onCountryCodeClicked() }
        // Each edit writes the text to the model. If the model then notifies, executeBindings runs
        // but skips setText because the texts already match.
        phoneNumber.doAfterTextChanged { vm?.phoneNumber = it.toString() }
        phoneNumber.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) vm?.onPhoneFieldFocused() }
        next.setOnClickListener { vm?.onNextClicked() }
    }

    private fun executeBindings() {
        // With no model set, the views keep whatever they show.
        val model = vm ?: return
        countryCode.text = model.countryCode
        // Skipping equal text avoids a setText that would fire doAfterTextChanged again and loop
        // through the model. Example: the user types "5", the model gets the same string, the
        // callback fires, the texts are equal, and no setText runs.
        if (phoneNumber.text.toString() != model.phoneNumber) phoneNumber.setText(model.phoneNumber)
        phoneError.text = model.phoneError
        // A null error hides the text view; any non-null error, even an empty one, shows it.
        phoneError.visibility = if (model.phoneError == null) View.GONE else View.VISIBLE
        next.isEnabled = model.isNextEnabled
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPhoneEnterBinding(inflater.inflate(R.layout.fragment_phone_enter, parent, attachToParent))
    }
}
