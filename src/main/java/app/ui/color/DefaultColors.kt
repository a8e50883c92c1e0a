package app.ui.color

import androidx.compose.ui.graphics.Color

/** The ripple colour used where no theme ripple is given. */
object DefaultColors {
    val ripple: Color = app.ui.theme.navy
}
