package com.aldenor.octopus.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.ui.theme.OctopusTypography

/**
 * Theme of the Compose-drawn Octopus views: Material defaults with the Octopus font family.
 */
@Composable
fun OctopusTheme2(content: @Composable () -> Unit) {
    MaterialTheme {
        ProvideTextStyle(TextStyle(fontFamily = OctopusTypography.typography), content)
    }
}
