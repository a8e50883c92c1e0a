/*
 * Draws a one-row top bar in Compose. It holds an optional navigation button on the left, the
 * title filling the remaining width, and an optional clickable action text on the right. Colours
 * depend only on the style and the background flag. The two click listeners go straight to their
 * clickable areas.
 */
package com.aldenor.octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.NavBarDimensions
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.navbar.NavigationType

/**
 * Top bar: the navigation icon of [navigationType] (none for NONE), the title, and the action
 * text when there is one. LIGHT style draws white content for dark backgrounds.
 */
@Composable
fun NavBar(
    title: String,
    navigationType: NavigationType,
    action: String?,
    hasBackground: Boolean,
    style: OctopusStyle,
    navigationClickListener: () -> Unit,
    actionClickListener: () -> Unit,
    dimensions: NavBarDimensions = NavBarDimensions(),
) {
    val contentColor = if (style == OctopusStyle.LIGHT) Color.White else Color.Black
    // Without a background the bar is transparent, so whatever lies behind shows through. With
    // one, the background is the opposite of the content colour, so LIGHT gives white content on
    // black.
    val backgroundColor = when {
        !hasBackground -> Color.Transparent
        style == OctopusStyle.LIGHT -> Color.Black
        else -> Color.White
    }
    Row(
        modifier = Modifier.fillMaxWidth().height(dimensions.height).background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // NONE leaves out the whole button, so the title starts at the bar's left edge.
        if (navigationType != NavigationType.NONE) {
            // The accessibility label is the enum name itself, for example "CLOSE". It sits on the
            // clickable box, while the icon inside has no description of its own.
            Box(
                modifier = Modifier.size(dimensions.navIconSize).clickable(onClick = navigationClickListener)
                    .semantics { contentDescription = navigationType.name },
                contentAlignment = Alignment.Center,
            ) {
                // CLOSE shows a cross. Every other type shows the auto-mirrored back arrow, which
                // flips in right-to-left layouts.
                Icon(
                    imageVector = if (navigationType == NavigationType.CLOSE) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = contentColor,
                )
            }
        }
        // Weight 1 gives the title all the width the icon and action leave, which pushes the
        // action text to the right end.
        Text(
            text = title,
            color = contentColor,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
        )
        // A null action draws no action text, so actionClickListener has nothing to be attached
        // to.
        if (action != null) {
            Text(
                text = action,
                color = contentColor,
                modifier = Modifier.clickable(onClick = actionClickListener).padding(horizontal = 16.dp),
            )
        }
    }
}
