/*
 * Lets XML layouts place the Compose loader. The view's only content is that loader inside the
 * Octopus theme, and it has no properties to set.
 */
package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.theme.OctopusTheme
import octopus.compose.widget.OctopusLoader as Loader

/**
 * The view of the Octopus loader, for layouts.
 */
class OctopusLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        OctopusTheme { Loader() }
    }
}
