/*
 * Declares camera settings as selector functions, each taking the values a camera offers, as a
 * list or an integer range, and returning the one to use.
 */
package app.camera.config

import app.camera.frame.Frame
import app.camera.parameter.FlashMode
import app.camera.parameter.FocusMode
import app.camera.parameter.FpsRange
import app.camera.parameter.PreviewResolution

public interface CameraConfigProvider {
    public val flashMode: (Iterable<FlashMode>) -> FlashMode
    public val focusMode: (Iterable<FocusMode>) -> FocusMode
    /**
     * Nullable, like frameProcessor, so a provider may leave it unset.
     */
    public val sensorSensitivity: ((Iterable<Int>) -> Int)?

    public val frameProcessor: ((Frame) -> Unit)?

    public val previewFpsRange: (Iterable<FpsRange>) -> FpsRange
    public val exposureCompensation: (IntRange) -> Int
    public val previewResolution: (Iterable<PreviewResolution>) -> PreviewResolution
    public val pictureResolution: (Iterable<PreviewResolution>) -> PreviewResolution
}
