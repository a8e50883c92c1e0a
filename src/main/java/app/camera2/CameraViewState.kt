/*
 * Immutable snapshot of everything the camera screen renders.
 */
package app.camera2

data class CameraViewState(
    val headerText: String,
    val isLoading: Boolean,
    val picturePath: String?,
    val flashLightEnabled: Boolean
)
