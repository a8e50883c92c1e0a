/*
 * Displays a modal bottom sheet built from an OctopusBottomSheetConfig. The config is passed to
 * the constructor: onCreate dismisses the sheet when there is none, and otherwise hands the
 * fragment to a BottomSheetHolder. onCreateView finds the widget, and onViewCreated applies the
 * config in two steps: first the widget's content and control listeners, then the dialog's cancel
 * rules and expanded state. setConfig transforms the stored config and repeats both steps, so it
 * needs an existing config and a created view. onStop clears the window animations, and onDestroy
 * releases the fragment from the holder.
 */
package com.aldenor.octopus.component.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import bottomsheet.BottomSheetController
import bottomsheet.BottomSheetHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldenor.octopus.common.util.Toaster
import app.featureflags2.LayoutIds
import resources.StyleIds
import app.featureflags2.ViewIds

/**
 * Implementation of the OctopusModalBottomSheet.
 *
 */
public class OctopusModalBottomSheet(
        private var config: OctopusBottomSheetConfig? = null
) : BottomSheetDialogFragment(),
        BottomSheetController {

    /**
     * Assigned only in onCreateView; applyConfig reaches it, so any call to setConfig before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var widget: OctopusBottomSheetWidget
    /**
     * Stays null when onCreate found no config, which is why onDestroy uses a safe call on it.
     */
    private var presenter: BottomSheetHolder? = null

    /* --- Presenter ------------------------------------------------------- */

    override fun setConfig(lambda: (OctopusBottomSheetConfig) -> OctopusBottomSheetConfig) {
        // The lambda receives the current config, and its result replaces the stored one before
        // both apply steps run again in the same order as in onViewCreated; without a config, only
        // a warning toast is shown.
        config?.let {
            val newConfig = lambda.invoke(it)
            config = newConfig
            applyConfig(newConfig)
            applyDialogSettings(newConfig)
        }
        ?: run {
            Toaster.show(
                    requireContext(),
                    "OctopusWarning: You have to call \"setConfig\" first!"
            )
        }
    }

    private fun attachPresenter() {
        presenter = BottomSheetHolder().also {
            it.setFragment(this)
        }
    }

    /* --- View ------------------------------------------------------------ */

    private fun applyConfig(config: OctopusBottomSheetConfig) {
        widget.setConfig(config)

        val controls = config.controlsConfig

        // A null action means the layout has no top button, so no listener is set at all.
        topButtonAction(controls)?.let { handler ->
            widget.setTopButtonClickListener { handler(this) }
        }

        // Unlike the top button, every ControlsConfig variant supplies a bottom listener, so this
        // one is always wired.
        bottomButtonAction(controls).let { handler ->
            widget.setBottomButtonClickListener { handler(this) }
        }

        bindSwitchListener(controls)
        bindCheckboxListener(controls)

        // Passes null when the dialog has not been created or is not a BottomSheetDialog.
        widget.attachBehavior((dialog as? BottomSheetDialog)?.behavior)
    }

    private fun applyDialogSettings(config: OctopusBottomSheetConfig) {
        val controls = config.controlsConfig
        // Only configs that implement Loadable can block cancelling; for example, isDismissible =
        // true with isLoading = true makes the sheet non-cancelable until the config is replaced
        // through setConfig.
        val isLoading = (controls as? OctopusBottomSheetConfig.Loadable)?.isLoading ?: false

        // Handle "isDismissible":
        dialog?.setCancelable(config.isDismissible && !isLoading)
        dialog?.setCanceledOnTouchOutside(config.isDismissible && !isLoading)
        // Runs only when the dialog is cancelled, by back press or outside touch, and not when
        // dismiss() is called from code.
        dialog?.setOnCancelListener {
            config.dismissConfig.listener.invoke(this)
        }

        // Adjust the sheet's behavior
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet instead
            // of stopping at the peek height.
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.skipCollapsed = true
        }
    }

    private fun bindCheckboxListener(controls: OctopusBottomSheetConfig.ControlsConfig) {
        (controls as? OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton)?.let {
            widget.setCheckboxCheckedListener { isChecked ->
                it.checkboxConfig.listener.invoke(this, isChecked)
            }
        }
    }

    private fun bindSwitchListener(controls: OctopusBottomSheetConfig.ControlsConfig) {
        (controls as? OctopusBottomSheetConfig.ControlsConfig.SwitchAndPositiveButton)?.let {
            widget.setSwitchCheckedListener { _, isChecked ->
                it.switchConfig.listener.invoke(this, isChecked)
            }
        }
    }

    private fun topButtonAction(controls: OctopusBottomSheetConfig.ControlsConfig): ((BottomSheetController) -> Unit)? {
        // This when has no else branch, so a new ControlsConfig subtype needs a branch here and in
        // bottomButtonAction before the code compiles.
        return when (controls) {
            is OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly -> null
            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons -> controls.negativeButtonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons -> controls.negativeButtonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.TwoNegativeButtons -> controls.topButtonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.SwitchAndPositiveButton -> null
            is OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton -> null
        }
    }

    private fun bottomButtonAction(controls: OctopusBottomSheetConfig.ControlsConfig): (BottomSheetController) -> Unit {
        return when (controls) {
            is OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly -> controls.buttonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons -> controls.positiveButtonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons -> controls.destructiveButtonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.TwoNegativeButtons -> controls.bottomButtonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.SwitchAndPositiveButton -> controls.buttonConfig.listener
            is OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton -> controls.buttonConfig.listener
        }
    }

    /* --- Lifecycle ------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(
                DialogFragment.STYLE_NO_FRAME,
                StyleIds.FullScreenDialog
        )

        // Returning early leaves the presenter unattached when there is no config.
        config ?: run {
            dismiss()
            return
        }

        attachPresenter()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(LayoutIds.octopus_bottom_sheet_v2, container, false)

        widget = view.findViewById(ViewIds.bsV2Root)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.clearFragment()
    }

    override fun onStop() {
        super.onStop()
        disableWindowAnimations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same order as setConfig: widget content and listeners first, then the dialog's cancel
        // rules and sheet state.
        config?.let {
            applyConfig(it)
            applyDialogSettings(it)
        }
        ?: run {
            Toaster.show(
                    requireContext(),
                    "OctopusError: Missing \"config\" for OctopusModalBottomSheet."
            )
        }

    }

    private fun disableWindowAnimations() {
        // The window animation reset is applied only on API 28 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    public companion object
}
