/*
 * Holds the two background colors the terms row chooses between.
 */
package app.welcome.ui

import androidx.compose.ui.graphics.Color

object WelcomeColors {
    val lightColor = Color(4293849850L)
    val darkColor = Color(4280690993L)
}
