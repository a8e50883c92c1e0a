package app.showcase

import androidx.compose.runtime.Composable
import app.compose.input.octopusInputFieldDemo
import app.inputfield.prefilled.PreviewDemo
import badge.BadgeDemo
import media.composeDemo
import octopus.compose.widget.OctopusCheckBoxDemo
import octopus.compose.widget.OctopusLoaderDemo
import octopus.compose.widget.previewBadge
import octopus.compose.widget.previewListItem
import octopus.compose.widget.previewListItemSwitch
import octopus.compose.widget.previewPill
import octopus.compose.widget.previewRadioButton
import octopus.compose.widget.previewSwitch

/**
 * Central registry of Compose composables used in the widget showcase/demo screen.
 * Each element is a ready-to-render snippet that demonstrates a specific Octopus component.
 */
object OctopusDemoComposables {

    /** Octopus checkbox preview/demo snippet. */
    val checkBoxDemo: @Composable () -> Unit = {
        OctopusCheckBoxDemo()
    }

    /** Octopus list item with trailing switch preview/demo snippet. */
    val listItemSwitchDemo: @Composable () -> Unit = {
        previewListItemSwitch()
    }

    /** Octopus radio button preview/demo snippet. */
    val radioButtonDemo: @Composable () -> Unit = {
        previewRadioButton()
    }

    /** Octopus input field preview/demo snippet. */
    val inputFieldDemo: @Composable () -> Unit = {
        octopusInputFieldDemo()
    }

    /** Octopus prefilled input field preview/demo snippet. */
    val inputFieldPreFilledDemo: @Composable () -> Unit = {
        PreviewDemo()
    }

    /** Octopus switch preview/demo snippet. */
    val switchDemo: @Composable () -> Unit = {
        previewSwitch()
    }

    /** Octopus standard list item preview/demo snippet. */
    val listItemDemo: @Composable () -> Unit = {
        previewListItem()
    }

    /** Octopus loader preview/demo snippet. */
    val loaderDemo: @Composable () -> Unit = {
        OctopusLoaderDemo()
    }

    /** Badge component showcase demo snippet. */
    val badgeShowcaseDemo: @Composable () -> Unit = {
        BadgeDemo()
    }

    /** Media demo snippet. */
    val mediaDemo: @Composable () -> Unit = {
        composeDemo()
    }

    /** Octopus pill preview/demo snippet. */
    val pillDemo: @Composable () -> Unit = {
        previewPill()
    }

    /** Octopus badge preview/demo snippet. */
    val badgeDemo: @Composable () -> Unit = {
        previewBadge()
    }

}
