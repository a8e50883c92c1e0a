/*
 * Immutable pair of float x and y coordinates.
 */
package camera.focus2

data class PointF(
    val x: Float,
    val y: Float
)
