package designsystem

import com.aldenor.app.R

/**
 * The dialog style of the design system's sheets (the fair pricing intro sets it).
 */
object FunctionalColors {
    val dialogStyle: Int = R.style.DialogTheme_FullScreen
}
