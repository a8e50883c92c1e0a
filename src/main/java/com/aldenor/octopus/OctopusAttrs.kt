/*
 * Exposes generated styleable arrays and attribute indices under shorter names for the Octopus
 * widgets. Each IntArray is the attribute set passed when obtaining styled attributes. The Int
 * values grouped after it are indices into the TypedArray obtained for that same set, so an index
 * is only meaningful with its own array.
 */
package com.aldenor.octopus

import com.aldenor.app.R

/**
 * The styleable tables of the Octopus widgets (res/values/attrs_designsystem.xml).
 */
object OctopusAttrs {
    val OctopusNavBar: IntArray = R.styleable.OctopusNavBar
    val title: Int = R.styleable.OctopusNavBar_title
    /**
     * The Kotlin names differ from the XML ones: action reads navAction, and style reads
     * octopusStyle.
     */
    val action: Int = R.styleable.OctopusNavBar_navAction
    val navigationType: Int = R.styleable.OctopusNavBar_navigationType
    val style: Int = R.styleable.OctopusNavBar_octopusStyle
    val hasBackground: Int = R.styleable.OctopusNavBar_hasBackground

    val OctopusText: IntArray = R.styleable.OctopusText
    val textType: Int = R.styleable.OctopusText_textType
    /**
     * Each widget's array holds its own octopusStyle entry, so textStyle, style and
     * OctopusButton_style are separate indices and can't be swapped.
     */
    val textStyle: Int = R.styleable.OctopusText_octopusStyle
    val linkResId: Int = R.styleable.OctopusText_linkResId
    val alignment: Int = R.styleable.OctopusText_alignment
    val linkText1: Int = R.styleable.OctopusText_linkText1
    val linkText2: Int = R.styleable.OctopusText_linkText2
    val linkText3: Int = R.styleable.OctopusText_linkText3

    val OctopusButton: IntArray = R.styleable.OctopusButton
    /**
     * The android_ entries are platform attributes reused inside this styleable, so layouts set
     * them as android:text and android:enabled.
     */
    val OctopusButton_text: Int = R.styleable.OctopusButton_android_text
    val OctopusButton_enabled: Int = R.styleable.OctopusButton_android_enabled
    val OctopusButton_destructive: Int = R.styleable.OctopusButton_octopusDestructive
    val OctopusButton_style: Int = R.styleable.OctopusButton_octopusStyle
    val OctopusButton_size: Int = R.styleable.OctopusButton_octopusButtonSize
    val OctopusButton_loading: Int = R.styleable.OctopusButton_octopusLoading
    val OctopusButton_hapticFeedback: Int = R.styleable.OctopusButton_octopusHapticFeedback

    val OctopusInputField: IntArray = R.styleable.OctopusInputField
    /**
     * Text, hint and enabled come from platform attributes. The remaining input field entries are
     * the design system's own attributes.
     */
    val OctopusInputField_text: Int = R.styleable.OctopusInputField_android_text
    val OctopusInputField_hint: Int = R.styleable.OctopusInputField_android_hint
    val OctopusInputField_enabled: Int = R.styleable.OctopusInputField_android_enabled
    val OctopusInputField_label: Int = R.styleable.OctopusInputField_label
    val OctopusInputField_helperText: Int = R.styleable.OctopusInputField_helperText
    val OctopusInputField_statusText: Int = R.styleable.OctopusInputField_statusText
    val OctopusInputField_statusType: Int = R.styleable.OctopusInputField_statusType
    val OctopusInputField_statusBehaviour: Int = R.styleable.OctopusInputField_statusBehaviour
}
