/*
 * Demo screen that inflates its layout through data binding and gives four input fields an info, a
 * warning and two error messages.
 */
package com.aldenor.app.octopus

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.aldenor.app.octopus.databinding.OctopusDemoBinding
import com.aldenor.app.octopus.widget.InputField.InfoType

class OctopusDemoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: OctopusDemoBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_octopus_demo)

        binding.inputField1.setInfoType(InfoType.Info("Provide your TIER number"))
        binding.inputField2.setInfoType(InfoType.Warning("Destination outside of the vehicles range"))
        // Passing false keeps this error shown while the user types, while the error below clears
        // on the first edit made with focus.
        binding.inputField3.setInfoType(InfoType.Error("Destination outside of the Business Area", false))
        binding.inputField4.setInfoType(InfoType.Error("Please enter correct email address"))
    }
}
