package app.ui.spacer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A short bar in one colour, laid in a row beside text.
 */
@Composable
fun HorizontalSpacer(modifier: Modifier = Modifier, color: Color) {
    Box(modifier = modifier.height(24.dp).background(color))
}
