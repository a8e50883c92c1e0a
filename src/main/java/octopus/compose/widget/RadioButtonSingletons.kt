package octopus.compose.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme

/**
 * Holds demo composables as lambda values so a preview can pass each one straight to subSection as
 * content.
 */
object RadioButtonSingletons {

    /**
     * Selection starts as an empty string, which matches none of the labels, so the group shows
     * with nothing checked until one is tapped.
     */
    val genderRadioGroup: @Composable () -> Unit = {
        var selection by remember { mutableStateOf("") }
        listOf("Male", "Female", "Non-binary").forEach {
            // Only the label equal to the stored selection is checked, so tapping one unchecks the
            // others.
            val checked = it == selection
            RadioButton(
                text = it,
                isChecked = checked,
                onCheckChange = { selection = it },
            )
        }
    }

    /**
     * The no-op callback plus isEnabled false show the fixed checked look; state never changes
     * here.
     */
    val disabledCheckedRadio: @Composable () -> Unit = {
        RadioButton(
            text = "Disabled Checked Radio Button",
            isChecked = true,
            isEnabled = false,
            onCheckChange = {},
        )
    }

    val disabledUncheckedRadio: @Composable () -> Unit = {
        RadioButton(
            text = "Disabled Un-Checked Radio Button",
            isChecked = false,
            isEnabled = false,
            onCheckChange = {},
        )
    }

    /**
     * Covers all four checked and enabled combinations without text, in the order enabled checked,
     * enabled unchecked, disabled checked, disabled unchecked.
     */
    val noLabelRadio: @Composable () -> Unit = {
        RadioButton(
            isChecked = true,
            onCheckChange = {},
        )
        RadioButton(
            isChecked = false,
            onCheckChange = {},
        )
        RadioButton(
            isChecked = true,
            isEnabled = false,
            onCheckChange = {},
        )
        RadioButton(
            isChecked = false,
            isEnabled = false,
            onCheckChange = {},
        )
    }

    val radioGroupPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.verticalSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            subSection("Enabled - Radio Group", genderRadioGroup)
            subSection("Disabled Checked", disabledCheckedRadio)
            subSection("Disabled Un-Checked", disabledUncheckedRadio)

            subSection("No label", noLabelRadio)
        }
    }
}
