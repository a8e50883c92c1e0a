/*
 * Supplies the AnimatedVisibility content that the permission screen shows while loading: a
 * full-width Box with an OctopusLoader centred horizontally inside it.
 */
package com.aldenor.permissions.location

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import octopus.compose.widget.OctopusLoader

internal val ProgressIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        OctopusLoader(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
