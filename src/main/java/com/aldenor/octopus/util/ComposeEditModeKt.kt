package com.aldenor.octopus.util

import androidx.compose.ui.platform.AbstractComposeView

/**
 * Installs Compose content preview if running in Android Studio edit mode
 * This function automatically detects if in preview mode and installs the renderer
 */
internal fun AbstractComposeView.installPreviewIfEditMode() {
    // Outside the layout editor nothing is installed and the view uses its normal window
    // Recomposer.
    if (isInEditMode) {
        ComposeLayoutPreviewHelper(this).installRecomposer()
    }
}
