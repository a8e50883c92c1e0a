/*
 * Builds OctopusCheckBox samples for each mix of enabled and checked, plus a column that shows all
 * four under labelled subsections. The enabled samples keep remembered state, which taps update
 * through the private extensions. The disabled samples pass fixed values.
 */
package octopus.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.compose.demo.subSection

internal object OctopusCheckBoxComposables {
    val checkBoxLambda1 = @Composable {
        // remember keeps the state across recompositions, so a toggle survives the redraw it
        // triggers.
        val checked = remember { mutableStateOf(false) }
        OctopusCheckBox(
            checked = checked.isChecked(),
            onCheckedChange = { checked.setChecked(it) }
        )
    }

    val checkBoxLambda2 = @Composable {
        val checked = remember { mutableStateOf(true) }
        OctopusCheckBox(
            checked = checked.isChecked(),
            onCheckedChange = { checked.setChecked(it) }
        )
    }

    val checkBoxLambda3 = @Composable {
        // With a fixed value and an empty callback, nothing here can change what is shown.
        OctopusCheckBox(
            checked = false,
            onCheckedChange = {},
            enabled = false
        )
    }

    val checkBoxLambda4 = @Composable {
        OctopusCheckBox(
            checked = true,
            onCheckedChange = {},
            enabled = false
        )
    }

    val checkBoxLambda5 = @Composable {
        Column {
            // Passes the sample lambdas themselves, so the column shows exactly the standalone
            // samples.
            subSection("Enabled", checkBoxLambda1)
            subSection("Enabled Checked", checkBoxLambda2)
            subSection("Disabled", checkBoxLambda3)
            subSection("Disabled checked", checkBoxLambda4)
        }
    }

    private fun MutableState<Boolean>.setChecked(value: Boolean) {
        this.value = value
    }

    private fun MutableState<Boolean>.isChecked(): Boolean {
        return this.value
    }
}
