/*
 * Bottom-sheet view that inflates a fixed layout, keeps references to its child widgets, and
 * redraws them from an OctopusBottomSheetConfig on each setConfig call. render applies the title,
 * description, illustration, controls and dismissibility in turn, and the controls step picks
 * which of the buttons, the switch and the checkbox are shown. Listeners are attached through
 * separate internal setters that render never touches, so they stay in place across later
 * setConfig calls. setBottomButtonClickListener reads config, so setConfig has to be called before
 * it.
 */
package com.aldenor.octopus.component.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import app.resources3.DrawableIds
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.aldenor.octopus.widget.OctopusCheckBox
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusSheetGrabber
import com.aldenor.octopus.widget.OctopusSwitch
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import com.aldenor.octopus.common.text.TextType as TextStyle

class OctopusBottomSheetWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val grabber: OctopusSheetGrabber
    private val media: OctopusMedia
    private val title: OctopusText
    private val description: OctopusText
    private val topButton: OctopusButtonSecondary
    private val bottomSecondaryButton: OctopusButtonSecondary
    private val bottomPrimaryButton: OctopusButtonPrimary
    private val switchContainer: ViewGroup
    private val switchText: OctopusText
    private val switchControl: OctopusSwitch
    private val checkboxContainer: ViewGroup
    private val checkboxText: OctopusText
    private val checkbox: OctopusCheckBox

    /**
     * Set only by setConfig; reading it before then, as setBottomButtonClickListener does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: OctopusBottomSheetConfig

    init {
        // Inflation has to come before the lookups below: attachToRoot is true, so the layout's
        // views become children of this FrameLayout, where findViewById can find them.
        LayoutInflater.from(context).inflate(LayoutIds.bottomSheetWidget, this, true)

        grabber = findViewById(ViewIds.grabber)
        media = findViewById(ViewIds.media)
        title = findViewById(ViewIds.title)
        description = findViewById(ViewIds.description)
        topButton = findViewById(ViewIds.topButton)
        bottomSecondaryButton = findViewById(ViewIds.bottomSecondaryButton)
        bottomPrimaryButton = findViewById(ViewIds.bottomPrimaryButton)
        switchContainer = findViewById(ViewIds.switchContainer)
        switchText = findViewById(ViewIds.switchText)
        switchControl = findViewById(ViewIds.switchControl)
        checkboxContainer = findViewById(ViewIds.checkboxContainer)
        checkboxText = findViewById(ViewIds.checkboxText)
        checkbox = findViewById(ViewIds.checkbox)
    }

    fun setConfig(config: OctopusBottomSheetConfig) {
        // Stored before rendering because setBottomButtonClickListener reads it later; every call
        // redraws the whole sheet, not only the parts that changed.
        this.config = config
        render()
    }

    internal fun setTopButtonClickListener(listener: OnClickListener) {
        topButton.setOnClickListener(listener)
    }

    internal fun setBottomButtonClickListener(listener: OnClickListener) {
        // The target button comes from the config current at call time: TwoNegativeButtons hides
        // the primary button, so the listener goes to the secondary one, while every other mode
        // shows the primary. A later setConfig does not move an already attached listener to the
        // other button.
        when (config.controlsConfig) {
            is OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly,
            is OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton,
            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons,
            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons,
            is OctopusBottomSheetConfig.ControlsConfig.SwitchAndPositiveButton,
            -> setBottomPrimaryButtonClickListener(listener)

            is OctopusBottomSheetConfig.ControlsConfig.TwoNegativeButtons ->
                setBottomSecondaryButtonClickListener(listener)
        }
    }

    internal fun setSwitchCheckedListener(listener: CompoundButton.OnCheckedChangeListener) {
        switchControl.setOnCheckedChangeListener(listener)
    }

    internal fun setCheckboxCheckedListener(listener: (isChecked: Boolean) -> Unit) {
        // Wraps the caller's listener so the primary button's enabled state follows the checkbox
        // before the caller is told: checking enables the button, unchecking disables it again.
        // Checkbox mode renders the button disabled, so without this listener it stays disabled.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            bottomPrimaryButton.setEnabled(isChecked)
            listener.invoke(isChecked)
        }
    }

    private fun setBottomPrimaryButtonClickListener(listener: OnClickListener) {
        bottomPrimaryButton.setOnClickListener(listener)
    }

    private fun setBottomSecondaryButtonClickListener(listener: OnClickListener) {
        bottomSecondaryButton.setOnClickListener(listener)
    }

    /**
     * Every controls branch sets the visibility of all five control views, so moving from one mode
     * to another leaves no view from the earlier mode showing.
     */
    private fun render() {
        setTitle(config.titleConfig)
        setDescription(config.descriptionConfig)
        setIllustration(config.illustrationResId)
        setControls(config.controlsConfig)
        setDismissible(config.isDismissible)
    }

    fun attachBehavior(behaviour: BottomSheetBehavior<*>?) {
        // Passes the behavior, which may be null, straight to the grabber; nothing here stores it.
        grabber.attachBehavior(behaviour)
    }

    private fun setDismissible(isDismissible: Boolean) {
        // A non-dismissible sheet hides the grabber and uses its own background drawable; both are
        // reapplied on every render, so turning isDismissible back on restores them.
        grabber.visibility = if (isDismissible) VISIBLE else GONE
        setBackgroundResource(
            if (isDismissible) DrawableIds.backgroundDismissible
            else DrawableIds.backgroundNonDismissible,
        )
    }

    private fun setTitle(titleConfig: OctopusBottomSheetConfig.TitleConfig) {
        title.setText(titleConfig.text)
        title.setTextType(resolveTitleType(titleConfig))
    }

    /**
     * NormalTitle maps to TITLE_3 and DestructiveTitle to TITLE_3_DESTRUCTIVE.
     */
    fun resolveTitleType(titleConfig: OctopusBottomSheetConfig.TitleConfig) = when (titleConfig) {
        is OctopusBottomSheetConfig.TitleConfig.NormalTitle -> TextStyle.TITLE_3
        is OctopusBottomSheetConfig.TitleConfig.DestructiveTitle -> TextStyle.TITLE_3_DESTRUCTIVE
    }

    private fun setDescription(descriptionConfig: OctopusBottomSheetConfig.DescriptionConfig) {
        // Plain descriptions use setText; DescriptionWithLinks hands the placeholder text together
        // with its links to setLinkText.
        when (descriptionConfig) {
            is OctopusBottomSheetConfig.DescriptionConfig.Description -> {
                description.setText(descriptionConfig.text)
            }

            is OctopusBottomSheetConfig.DescriptionConfig.DescriptionWithLinks -> description.setLinkText(
                descriptionConfig.textWithLinkPlaceholders,
                descriptionConfig.links,
            )
        }
    }

    private fun setIllustration(illustrationResId: Int?) {
        // Zero is treated like null, so illustrationResId 0 hides the media view instead of
        // loading it.
        if (illustrationResId != null && illustrationResId != 0) {
            media.visibility = VISIBLE
            media.setMedia(illustrationResId)
        } else {
            media.visibility = GONE
        }
    }

    private fun setControls(controlsConfig: OctopusBottomSheetConfig.ControlsConfig) {
        // Reset first because checkbox mode disables the primary button; without this, a sheet
        // re-rendered from checkbox mode into PositiveButtonOnly would keep a disabled button.
        bottomPrimaryButton.setEnabled(true)
        when (controlsConfig) {
            is OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly -> {
                setPositiveButtonOnlyControls(controlsConfig)
            }

            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons -> {
                setNegativeAndPositiveButtonsControls(controlsConfig)
            }

            is OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons -> {
                setNegativeAndDestructiveButtonsControls(controlsConfig)
            }

            is OctopusBottomSheetConfig.ControlsConfig.TwoNegativeButtons -> {
                setTwoNegativeButtonsControls(controlsConfig)
            }

            is OctopusBottomSheetConfig.ControlsConfig.SwitchAndPositiveButton -> {
                setSwitchAndPositiveButtonControls(controlsConfig)
            }

            is OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton -> {
                setCheckboxAndPositiveButtonControls(controlsConfig)
            }
        }
    }

    private fun setPositiveButtonOnlyControls(config: OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly) {
        topButton.visibility = GONE
        bottomSecondaryButton.visibility = GONE
        bottomPrimaryButton.visibility = VISIBLE
        // The same primary button also serves the destructive mode, so each mode sets the
        // destructive flag explicitly to clear any earlier value.
        bottomPrimaryButton.setDestructive(false)
        bottomPrimaryButton.text = config.buttonConfig.text
        bottomPrimaryButton.setLoading(config.isLoading)
        switchContainer.visibility = GONE
        checkboxContainer.visibility = GONE
    }

    private fun setTwoNegativeButtonsControls(config: OctopusBottomSheetConfig.ControlsConfig.TwoNegativeButtons) {
        topButton.visibility = VISIBLE
        // Enabled explicitly because the loading modes may have disabled this button earlier; this
        // mode has no loading state, so the secondary button's loading is forced off too.
        topButton.setEnabled(true)
        topButton.text = config.topButtonConfig.text
        bottomSecondaryButton.visibility = VISIBLE
        bottomSecondaryButton.setDestructive(false)
        bottomSecondaryButton.text = config.bottomButtonConfig.text
        bottomSecondaryButton.setLoading(false)

        switchContainer.visibility = GONE
        checkboxContainer.visibility = GONE
        bottomPrimaryButton.visibility = GONE
    }

    private fun setNegativeAndPositiveButtonsControls(
        config: OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons,
    ) {
        topButton.visibility = VISIBLE
        // The negative button is disabled while the primary shows loading: isLoading = true gives
        // setEnabled(false) here and setLoading(true) below.
        topButton.setEnabled(config.isLoading.not())
        topButton.text = config.negativeButtonConfig.text

        bottomPrimaryButton.visibility = VISIBLE
        bottomPrimaryButton.setDestructive(false)
        bottomPrimaryButton.text = config.positiveButtonConfig.text
        bottomPrimaryButton.setLoading(config.isLoading)

        switchContainer.visibility = GONE
        checkboxContainer.visibility = GONE
        bottomSecondaryButton.visibility = GONE
    }

    private fun setNegativeAndDestructiveButtonsControls(
        config: OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons,
    ) {
        topButton.visibility = VISIBLE
        topButton.setEnabled(config.isLoading.not())
        topButton.text = config.negativeButtonConfig.text

        bottomPrimaryButton.visibility = VISIBLE
        // Same layout as NegativeAndPositiveButtons; only the destructive flag and the source of
        // the primary label differ.
        bottomPrimaryButton.setDestructive(true)
        bottomPrimaryButton.text = config.destructiveButtonConfig.text
        bottomPrimaryButton.setLoading(config.isLoading)

        switchContainer.visibility = GONE
        checkboxContainer.visibility = GONE
        bottomSecondaryButton.visibility = GONE
    }

    private fun setSwitchAndPositiveButtonControls(
        config: OctopusBottomSheetConfig.ControlsConfig.SwitchAndPositiveButton,
    ) {
        // bottom button
        bottomPrimaryButton.visibility = VISIBLE
        bottomPrimaryButton.setDestructive(false)
        bottomPrimaryButton.text = config.buttonConfig.text
        bottomPrimaryButton.setLoading(config.isLoading)

        // other buttons
        topButton.visibility = GONE
        bottomSecondaryButton.visibility = GONE
        checkboxContainer.visibility = GONE

        // switch
        switchContainer.visibility = VISIBLE
        // The switch is disabled while loading, but its checked state is never set from config, so
        // it keeps whatever state it had before.
        switchControl.setEnabled(config.isLoading.not())
        switchText.setText(config.switchConfig.text)
    }

    private fun setCheckboxAndPositiveButtonControls(
        config: OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton,
    ) {
        // bottom button
        bottomPrimaryButton.visibility = VISIBLE
        bottomPrimaryButton.setDestructive(false)
        bottomPrimaryButton.text = config.buttonConfig.text
        bottomPrimaryButton.setLoading(config.isLoading)
        // Disabled on every render regardless of the checkbox; only the wrapper from
        // setCheckboxCheckedListener enables it again once the checkbox is checked.
        bottomPrimaryButton.setEnabled(false)

        // other buttons
        topButton.visibility = GONE
        bottomSecondaryButton.visibility = GONE
        switchContainer.visibility = GONE

        // checkbox
        checkboxContainer.visibility = VISIBLE
        // Locking the checkbox while loading stops the user from toggling it, and through it the
        // primary button, mid-load.
        checkbox.setEnabled(config.isLoading.not())
        checkboxText.setText(config.checkboxConfig.text)
    }
}
