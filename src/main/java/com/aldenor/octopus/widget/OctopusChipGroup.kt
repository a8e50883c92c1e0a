/*
 * Hosts the Compose chip group inside a classic view. Chips live in a snapshot state list, so
 * addChip and removeAllChips recompose the group. A tap looks the chip up by id and replaces it
 * with a copy whose checked flag is flipped. It then calls that chip's listener with the new
 * value.
 */
package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.AbstractComposeView
import app.chip.Chip2
import app.ui.theme.OctopusTheme
import chip.OctopusChipGroup as ChipGroup

/**
 * The view of the Octopus chip group: a tap on a chip flips its checked state and tells the chip's
 * own listener.
 */
class OctopusChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    private val chips = mutableStateListOf<Chip2>()

    fun addChip(chip: Chip2) {
        chips += chip
    }

    fun removeAllChips() {
        chips.clear()
    }

    @Composable
    override fun Content() {
        OctopusTheme {
            ChipGroup(chips = chips.toList()) { chipId ->
                val index = chips.indexOfFirst { it.chipId == chipId }
                // An id with no matching chip in the list is ignored.
                if (index >= 0) {
                    val chip = chips[index].copy(checked = !chips[index].checked)
                    // The chip is swapped for a new copy rather than changed in place, so the
                    // state list registers the change and recomposes.
                    chips[index] = chip
                    chip.onCheckedListener(chip.checked)
                }
            }
        }
    }
}
