/*
 * Shows a countdown that lowers its remaining time once per second and calls onFinish when the
 * time reaches zero or below. The remaining time resets whenever durationMills changes. When the
 * state is not visible, nothing is shown and no timer runs.
 */
package countdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CountdownText(
    state: CountdownTextState,
    onFinish: (() -> Unit)? = null,
) {
    if (!state.isVisible) return
    var remainingDuration by remember(state.durationMills) {
        mutableStateOf(state.durationMills)
    }
    LaunchedEffect(state.durationMills) {
        launch {
            // Each pass takes off 1000 ms, so 3000 counts 3000, 2000, 1000, 0; a value like 2500
            // ends at -500.
            while (remainingDuration > 0) {
                delay(1000L)
                remainingDuration -= 1000
            }
            onFinish?.invoke()
        }
    }
    val minutes = remainingDuration / 1000 / 60
    val seconds = (remainingDuration / 1000) % 60
    // Seconds mode shows only the seconds modulo 60, so 75000 ms shows 15.
    val displayText = if (state.isSecondsCountdown) {
        seconds.toString()
    } else {
        // For example, 75000 ms shows 01:15.
        String.format("%02d:%02d", minutes, seconds)
    }
    OctopusText(
        text = displayText,
        modifier = Modifier.padding(OctopusTheme.spacings.spacing),
        style = state.textType,
        badgeStyle = state.style,
    )
}
