package app.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme

/**
 * The chips in rows that wrap, from the start or centred; tapping a chip calls its listener with the
 * opposite of its checked state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipGroup(chips: List<Chip2>, modifier: Modifier = Modifier, alignment: ChipAlignment = ChipAlignment.START) {
    val horizontal = if (alignment == ChipAlignment.CENTER) Alignment.CenterHorizontally else Alignment.Start
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.small, horizontal)) {
        chips.forEach { chip ->
            FilterChip(
                selected = chip.checked,
                onClick = { chip.onCheckedListener(!chip.checked) },
                label = { OctopusText(chip.text.toString()) },
                enabled = chip.enabled,
            )
        }
    }
}
