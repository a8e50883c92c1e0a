/*
 * Shows a bottom sheet with a speed text and a switch, both filled from the Bundle that
 * createArguments builds. Each switch toggle is saved at once through the view model. The button
 * reports the starting and current switch values together and then dismisses. Views are looked up
 * in onCreateView, so they can only be used after it runs.
 */
package app.ui.galvaren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.DialogGalvaRenBinding
import app.featureflags2.ViewIds
import app.koin.ext.getComponentScope
import app.resources.ResourceStyles
import app.resources2.setBottomSheetHeightFraction
import app.ui.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.octopus.widget.OctopusSwitch
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary

/**
 * Contains the speed limit switch
 */

class GalvaRenDialog : BaseBottomSheetDialog() {

    private lateinit var description: OctopusText
    private lateinit var switch: OctopusSwitch
    private lateinit var galvaRenButton: OctopusButtonPrimary

    /**
     * Resolved from the component scope on first access, not when the fragment is constructed.
     */
    override val screen: GalvaRenViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getComponentScope().get<GalvaRenViewModel>()
    }

    private val dismissAction: () -> Unit = { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, ResourceStyles.BottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogGalvaRenBinding.inflate(inflater, container, false)

        description = binding.root
            .findViewById(ViewIds.galvaRenDescription)
        switch = binding.root
            .findViewById(ViewIds.galvaRenSwitch)
        galvaRenButton = binding.root
            .findViewById(ViewIds.galvaRenButton)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        // A missing speed text leaves the description null instead of formatting an empty string.
        val speedText = arguments.getString(EXTRA_SPEED_TEXT)?.let { screen.formatSpeedText(it) }
        description.text = speedText

        switch.isChecked=arguments.getBoolean(EXTRA_SWITCH_VALUE)
        switch.setOnCheckedChangeListener { _, isChecked ->
            screen.saveSwitchValue(isChecked)
        }
        // This is the value the dialog opened with, read again from the arguments so later toggles
        // don't change it. For example, if the dialog opens with false and the switch is turned on
        // before pressing, the report is (false, true).
        val switchValue = arguments.getBoolean(EXTRA_SWITCH_VALUE)

        galvaRenButton.setOnClickListener {
            screen.updateGalvaRen(switchValue, switch.isChecked)
            dismiss()
        }
        // The height fraction is applied once the dialog is shown; if there is no dialog, no
        // listener is set.
        dialog?.setOnShowListener {
            (it as BottomSheetDialog).setBottomSheetHeightFraction(BOTTOM_SHEET_MAX_HEIGHT_FRACTION)
        }
    }

    companion object {

        private const val EXTRA_SPEED_TEXT = "extra_speed_text"
        private const val EXTRA_SWITCH_VALUE = "extra_switch_value"
        private const val BOTTOM_SHEET_MAX_HEIGHT_FRACTION = 0.95

        /**
         * onViewCreated needs this Bundle to be present, and a missing switch value reads as
         * false.
         */
        fun createArguments(speedText: String, switchValue: Boolean) = Bundle().apply {
            putString(EXTRA_SPEED_TEXT, speedText)
            putBoolean(EXTRA_SWITCH_VALUE, switchValue)
        }
    }
}
