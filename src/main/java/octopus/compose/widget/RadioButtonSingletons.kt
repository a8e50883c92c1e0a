/*
 * Provides composable samples of OctopusRadioButton in its enabled, disabled, selected and
 * unlabelled states, and radioGroupPreview stacks them as titled sub-sections in one column. Only
 * genderRadioGroup keeps state; the other samples are fixed and ignore clicks.
 */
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

object RadioButtonSingletons {

    val genderRadioGroup: @Composable () -> Unit = {
        var selection by remember { mutableStateOf("") }
        listOf("Male", "Female", "Non-binary").forEach {
            // A button is checked when its label equals the selection, so labels must stay
            // distinct; two "Male" entries would both show checked.
            val checked = it == selection
            OctopusRadioButton(
                text = it,
                selected = checked,
                onClick = { selection = it },
            )
        }
    }

    val disabledCheckedRadio: @Composable () -> Unit = {
        OctopusRadioButton(
            text = "Disabled Checked Radio Button",
            selected = true,
            enabled = false,
            onClick = {},
        )
    }

    val disabledUncheckedRadio: @Composable () -> Unit = {
        OctopusRadioButton(
            text = "Disabled Un-Checked Radio Button",
            selected = false,
            enabled = false,
            onClick = {},
        )
    }

    /**
     * Four unlabelled buttons cover each pairing of selected and enabled.
     */
    val noLabelRadio: @Composable () -> Unit = {
        OctopusRadioButton(
            selected = true,
            onClick = {},
        )
        OctopusRadioButton(
            selected = false,
            onClick = {},
        )
        OctopusRadioButton(
            selected = true,
            enabled = false,
            onClick = {},
        )
        OctopusRadioButton(
            selected = false,
            enabled = false,
            onClick = {},
        )
    }

    val radioGroupPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.verticalGap()),
            horizontalAlignment = Alignment.Start,
        ) {
            subSection("Enabled - Radio Group", genderRadioGroup)
            subSection("Disabled Checked", disabledCheckedRadio)
            subSection("Disabled Un-Checked", disabledUncheckedRadio)

            subSection("No label", noLabelRadio)
        }
    }
}
