/*
 * Turns a point on the camera preview into one focus area for the legacy Camera API. toFocusAreas
 * calls focusPointToRect, which maps the point through a matrix into sensor space and requires it
 * to lie within -1000..1000. It then expands the point into a square clamped to that range.
 */
package app.camera.focus

import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import camera.focus2.FocalPoint
import camera.focus2.FocalRequest
import camera.preview.PreviewResolution

internal fun FocalPoint.mapToSensorPoint(
    visibleResolution: PreviewResolution,
    displayOrientationDegrees: Float,
    cameraIsMirrored: Boolean
): FocalPoint {
    val matrix = buildTransformMatrix(Matrix(), visibleResolution, displayOrientationDegrees, cameraIsMirrored)
    val floatArray = floatArrayOf(x, y)
    matrix.mapPoints(floatArray)
    return FocalPoint(floatArray[0].requireInRange(), floatArray[1].requireInRange())
}

private fun Float.clamp(min: Float, max: Float) = Math.max(min, Math.min(this, max))


/**
 * Android's Camera.Area accepts weights from 1 to 1000, so this is the largest allowed weight.
 */
private const val FOCUS_AREA_WEIGHT = 1000

// Maps preview coordinates to the camera's -1000..1000 sensor space
private fun buildTransformMatrix(
    matrix: Matrix,
    visibleResolution: PreviewResolution,
    displayOrientationDegrees: Float,
    cameraIsMirrored: Boolean
) = matrix.apply {
    // The post calls apply in order. On a 1080x1920 preview, the centre (540, 960) scales to
    // (1000, 1000), and the translate then moves it to (0, 0) before it is rotated and mirrored.
    postScale(2000f / visibleResolution.width, 2000f / visibleResolution.height)
    postTranslate(-1000f, -1000f)
    postRotate(-displayOrientationDegrees)
    postScale(if(cameraIsMirrored) -1f else 1f, 1f)
}

private fun Float.requireInRange(): Float {
    // Throws IllegalArgumentException when the mapped point falls outside sensor space.
    require(this in -1000f..1000f) {
        "Point value should be between -1000.0 and 1000.0. Was $this"
    }
    return this
}

private fun Float.toCameraUnit() = clamp(-1000f, 1000f).toInt()

fun FocalRequest.focusPointToRect(
    displayOrientationDegrees: Float,
    cameraIsMirrored: Boolean
): Rect = point.mapToSensorPoint(previewResolution, displayOrientationDegrees, cameraIsMirrored).toRect()

/**
 * 50 is the half-size of the square: at x = 990 the square spans 940 to 1040, and the right edge
 * is clamped to 1000.
 */
private fun FocalPoint.toRect(): Rect = with(50f) {
    Rect(
        (x - this).toCameraUnit(), (y - this).toCameraUnit(),
        (x + this).toCameraUnit(), (y + this).toCameraUnit()
    )
}

fun FocalRequest.toFocusAreas(displayOrientationDegrees: Int, cameraIsMirrored: Boolean): List<Camera.Area> = listOf(
    Camera.Area(
        focusPointToRect(displayOrientationDegrees.toFloat(), cameraIsMirrored),
        FOCUS_AREA_WEIGHT
    )
)
