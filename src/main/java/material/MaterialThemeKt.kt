/*
 * Builds a Material theme around the given content. One Colors copy is remembered across
 * recompositions and refreshed from the colors argument each time. That copy, plus ripple
 * indication, text selection colors derived from it, shapes, typography and ContentAlpha.c, is
 * provided through composition locals. The content is then wrapped in typography.b's text style
 * and PlatformMaterialTheme.
 */
package material

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import material.ripple.LocalRippleTheme
import material.ripple.rememberRipple

@Composable
fun materialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    shapes: Shapes = MaterialTheme.shapes,
    content: @Composable () -> Unit
) {
    // The copy() runs only on first composition, while apply runs on every recomposition, so the
    // same Colors instance persists but picks up new values.
    val rememberedColors = remember {
        // Explicitly creating a new object here so we don't mutate the initial [colors]
        // provided, and overwrite the values set in it.
        colors.copy()
    }.apply { updateColorsFrom(colors) }
    val rippleIndication = rememberRipple()
    val selectionColors = rememberTextSelectionColors(rememberedColors)
    CompositionLocalProvider(
        LocalColors provides rememberedColors,
        LocalContentAlpha provides ContentAlpha.c,
        LocalIndication provides rippleIndication,
        LocalRippleTheme provides MaterialRippleTheme,
        LocalShapes provides shapes,
        LocalTextSelectionColors provides selectionColors,
        LocalTypography provides typography
    ) {
        ProvideTextStyle(typography.b) {
            PlatformMaterialTheme(content)
        }
    }
}
