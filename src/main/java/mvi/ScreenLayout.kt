package mvi

import androidx.annotation.LayoutRes
import app.ui.snackbar.MviView

/**
 * The layout an MVI screen inflates: a real layout id (zero is refused).
 */
object ScreenLayout {
    @LayoutRes
    fun of(@LayoutRes layoutRes: Int): Int = MviView.Requirements.requireNonZero(layoutRes)
}

/** The name the web view sheet and other screens give the same layout id. */
typealias LayoutId = ScreenLayout

/** The name the game's screens give the same layout id. */
typealias LayoutResource = ScreenLayout
