package app.ui.theme

import androidx.compose.runtime.Composable

/**
 * The Octopus theme under the name the screens use: `AppTheme { }` provides it and `AppTheme.colors`
 * and the other members read it.
 */
typealias AppTheme = OctopusTheme

@Composable
fun AppTheme(content: @Composable () -> Unit) = OctopusTheme(content = content)
