/*
 * Implements CameraConfigProvider as a data class in which every setting has a default selector,
 * so callers pass only the settings they want to change, by name. Beyond the interface, it adds
 * selectors for JPEG quality and anti-banding mode. defaultConfiguration builds an instance with
 * every default.
 */
package app.camera.config

import app.camera.frame.Frame
import app.camera.parameter.AntiBandingMode
import app.camera.parameter.FlashMode
import app.camera.parameter.FocusMode
import app.camera.parameter.FpsRange
import app.camera.parameter.PreviewResolution
import app.camera.selector.defaultFlashMode
import app.camera.selector.defaultFpsRange
import app.camera.selector.defaultResolution
import app.camera.selector.fallbackAntiBandingMode
import app.camera.selector.fallbackFocusMode
import app.camera.selector.fixedExposureCompensation
import app.camera.selector.fixedJpegQuality
import app.camera.selector.lastFallbackAntiBandingMode
import app.camera.selector.lastFallbackFocusMode
import app.camera.selector.oneOf
import app.camera.selector.preferredAntiBandingMode
import app.camera.selector.preferredFocusMode
import app.camera.selector.secondFallbackAntiBandingMode
import app.camera.selector.secondFallbackFocusMode

/**
 * Focus mode and anti-banding mode each chain four selectors through oneOf, in the order
 * preferred, fallback, second fallback, last fallback. frameProcessor and sensorSensitivity
 * default to null.
 */
public data class CameraConfiguration(
    // 1- Flash Mode
    override val flashMode: (Iterable<FlashMode>) -> FlashMode = defaultFlashMode(),

    // 2- Focus Mode
    override val focusMode: (Iterable<FocusMode>) -> FocusMode = oneOf(
        preferredFocusMode(), fallbackFocusMode(), secondFallbackFocusMode(), lastFallbackFocusMode()
    ),

    // 3- Jpeg Quality
    val jpegQuality: (IntRange) -> Int = fixedJpegQuality(jpegQuality = 90),

    // 4- Exposure Compensation
    override val exposureCompensation: (IntRange) -> Int = fixedExposureCompensation(index = 0),
    override val frameProcessor: ((Frame) -> Unit)? = null,

    override val previewFpsRange: (Iterable<FpsRange>) -> FpsRange = defaultFpsRange(),
    val antiBandingMode: (Iterable<AntiBandingMode>) -> AntiBandingMode = oneOf(
        preferredAntiBandingMode(), fallbackAntiBandingMode(), secondFallbackAntiBandingMode(), lastFallbackAntiBandingMode()
    ),
    override val sensorSensitivity: ((Iterable<Int>) -> Int)? = null,
    override val pictureResolution: (Iterable<PreviewResolution>) -> PreviewResolution = defaultResolution(),
    override val previewResolution: (Iterable<PreviewResolution>) -> PreviewResolution = defaultResolution()
) : CameraConfigProvider {

    public companion object {
        /**
         * Same as calling the constructor with no arguments, and each call returns a new instance.
         */
        public fun defaultConfiguration(): CameraConfiguration {
            return CameraConfiguration()
        }
    }
}
