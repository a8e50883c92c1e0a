/*
 * Defines preview lambdas for ListItemSwitch, with one interactive switch and two disabled ones
 * fixed checked or unchecked, shown as labelled sub-sections in a column.
 */
package octopus.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.compose.demo.subSection

internal object SwitchComposables {
    val statesPreview: @Composable () -> Unit = {
        Column {
            // The lambdas declared below are read only when this lambda runs, and by then the
            // object has initialized them.
            subSection("Enabled", statefulPreview)
            subSection("Disabled Checked", checkedPreview)
            subSection("Disabled Un-Checked", uncheckedPreview)
        }
    }
    val checkedPreview: @Composable () -> Unit = {
        ListItemSwitch(
            enabled = false,
            checked = true,
        )
    }
    val uncheckedPreview: @Composable () -> Unit = {
        ListItemSwitch(
            enabled = false,
            checked = false,
        )
    }
    /**
     * Remembered state starts checked, and the callback writes each new value back so the switch
     * recomposes with it.
     */
    val statefulPreview: @Composable () -> Unit = {
        var checked by remember { mutableStateOf(true) }
        ListItemSwitch(
            checked = checked,
            onCheckedChange = { value: Boolean ->
                checked = value
            },
        )
    }
}
