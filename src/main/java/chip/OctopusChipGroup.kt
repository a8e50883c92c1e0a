/*
 * Lays out a list of Chip2 items in a wrapping row with theme spacing and START or CENTER
 * alignment, and forwards each click as an Int id. The demo keeps its chip list in remembered
 * state. On a click it copies the list, flips the checked flag of the matching chip, reports the
 * new flag to chipToggleListener, and then assigns the new list so that the group recomposes.
 */
package chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chip.Chip2
import app.chip.ChipAlignment
import app.compose.demo.subSection
import app.ui.theme.OctopusTheme
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

/**
 * A group of Octopus styled chips.
 *
 * @param chips a [List] of [Chip2]s
 * @param alignment alignment of the chips inside the group
 * @param onChipClick optional callback, triggered on user click events
 */
@Composable
internal fun OctopusChipGroup(
    chips: List<Chip2>,
    modifier: Modifier = Modifier,
    alignment: ChipAlignment = ChipAlignment.START,
    onChipClick: (Int) -> Unit = {}
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // FlowRow puts chips side by side and starts a new line when the width runs out; the same
        // theme spacing applies between chips and between lines.
        FlowRow(
            mainAxisSpacing = OctopusTheme.dimensions.chip.spacing,
            crossAxisSpacing = OctopusTheme.dimensions.chip.spacing,
            mainAxisAlignment = when (alignment) {
                // This is a when expression without an else branch, so it compiles only while
                // these branches cover every ChipAlignment value; a new value needs its own branch
                // here.
                ChipAlignment.START -> FlowMainAxisAlignment.Start
                ChipAlignment.CENTER -> FlowMainAxisAlignment.Center
            }
        ) {
            // Every chip gets the same callback; OctopusChip supplies the Int, and the demo below
            // matches it against Chip2.chipId.
            chips.forEach { chip ->
                OctopusChip(chip = chip, onClick = onChipClick)
            }
        }
    }
}

@Composable
internal fun OctopusChipGroupDemoCompose(chipToggleListener: (isChecked: Boolean) -> Unit) {
    OctopusTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                OctopusTheme.dimensions.chip.spacing
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            subSection(title = "Chips") {
                // remember keeps the state across recompositions; toggles replace the whole list
                // instead of changing it, so each assignment to value is seen as a change.
                val chips = remember {
                    mutableStateOf(
                        listOf(
                            Chip2(text = "Chip 1"),
                            Chip2(text = "Chip 2"),
                            Chip2(text = "Chip 3"),
                            Chip2(text = "Disabled Chip", enabled = false),
                            Chip2(text = "Preselected Chip", checked = true),
                            Chip2(
                                text = "Preselected disabled Chip",
                                checked = true,
                                enabled = false
                            )
                        )
                    )
                }

                // The handler expects the clicked id to be in the current list. For example,
                // clicking the unchecked "Chip 2" copies it with checked = true, the listener
                // receives true, and only then does the state get the new list.
                OctopusChipGroup(
                    chips = chips.value,
                    onChipClick = { chipId ->
                        val chipIndex =
                            chips.value.indexOfFirst { it.chipId == chipId }
                        val newList: MutableList<Chip2> =
                            chips.value.toMutableList()
                        val currentChip: Chip2 = chips.value[chipIndex]
                        newList[chipIndex] =
                            currentChip.copy(checked = !currentChip.checked)
                        chipToggleListener.invoke(newList[chipIndex].checked)
                        chips.value = newList
                    }
                )
            }
        }
    }
}
