/*
 * Scales a graphics layer to half size on both axes, used for inactive pager dots.
 */
package octopus.compose.widget

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HalfScale : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = .5f
        scope.scaleY = .5f
    }
}
