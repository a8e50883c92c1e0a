/*
 * Turns a device's camera capabilities and a configuration of selector functions into one concrete
 * CameraParameters value. Each selector is handed the supported options and must return one of
 * them: a null result throws UnsupportedConfigurationException and a value outside the supported
 * set throws InvalidConfigurationException. The picture resolution is resolved first because the
 * preview resolution selector is built from it. Sensor sensitivity is the only setting that may be
 * left unset without an error.
 */
package app.camera.parameters

import app.camera.capabilities.CameraCapabilities
import app.camera.config.CameraConfiguration
import app.camera.result.CameraParameters
import app.camera.selectors.aspectRatio
import app.camera.selectors.filtered
import app.camera.selectors.firstAvailable
import app.camera.values.AntiBandingMode
import app.camera.values.FlashMode
import app.camera.values.FocusMode
import app.camera.values.PreviewFpsRange
import app.camera.values.PreviewResolution
import io.fotoapparat.exception.camera.InvalidConfigurationException
import io.fotoapparat.exception.camera.UnsupportedConfigurationException

/**
 * The first failing check throws, so later settings are not evaluated. The checks run in the order
 * picture resolution, flash, focus, JPEG quality, exposure compensation, FPS range, anti-banding,
 * preview resolution.
 */
fun selectParameters(
    capabilities: CameraCapabilities,
    cameraConfiguration: CameraConfiguration
): CameraParameters = capabilities.run {

    // Both exceptions here use PreviewResolution as the parameter type even though this is the
    // picture resolution.
    val selectedPictureResolution = cameraConfiguration.pictureResolution(pictureResolutions)
        ?: throw UnsupportedConfigurationException(PreviewResolution::class.java, pictureResolutions)
    if (selectedPictureResolution !in pictureResolutions) {
        throw InvalidConfigurationException(selectedPictureResolution, PreviewResolution::class.java, pictureResolutions)
    }

    // This yields a selector function, not a resolution. It is applied to previewResolutions
    // further down, after the other settings have been checked.
    val maxPreviewResolution = filterByMaxFrameRate(
        selectedPictureResolution,
        cameraConfiguration.previewResolution
    )

    val flashMode = cameraConfiguration.flashMode(flashModes)
        ?: throw UnsupportedConfigurationException(FlashMode::class.java, flashModes)
    if (flashMode !in flashModes) {
        throw InvalidConfigurationException(flashMode, FlashMode::class.java, flashModes)
    }

    val focusMode = cameraConfiguration.focusMode(focusModes)
        ?: throw UnsupportedConfigurationException(FocusMode::class.java, focusModes)
    if (focusMode !in focusModes) {
        throw InvalidConfigurationException(focusMode, FocusMode::class.java, focusModes)
    }

    val jpegQuality = selectJpegQuality(
        cameraConfiguration.jpegQuality,
        jpegQualities
    )
    // Exposure compensation goes through the same IntRange null and range checks as JPEG quality.
    val exposureCompensation = selectJpegQuality(
        cameraConfiguration.exposureCompensation,
        exposureCompensations
    )

    val previewFpsRange = cameraConfiguration.previewFpsRange(previewFpsRanges)
        ?: throw UnsupportedConfigurationException(PreviewFpsRange::class.java, previewFpsRanges)
    if (previewFpsRange !in previewFpsRanges) {
        throw InvalidConfigurationException(previewFpsRange, PreviewFpsRange::class.java, previewFpsRanges)
    }

    val antiBandingMode = cameraConfiguration.antiBandingMode(antiBandingModes)
        ?: throw UnsupportedConfigurationException(AntiBandingMode::class.java, antiBandingModes)
    if (antiBandingMode !in antiBandingModes) {
        throw InvalidConfigurationException(antiBandingMode, AntiBandingMode::class.java, antiBandingModes)
    }

    // This first tries preview sizes that match the picture's aspect ratio and are no larger in
    // area. If that gives null, it falls back to the configured previewResolution selector.
    val previewResolution = maxPreviewResolution(previewResolutions)
        ?: throw UnsupportedConfigurationException(PreviewResolution::class.java, previewResolutions)
    if (previewResolution !in previewResolutions) {
        throw InvalidConfigurationException(previewResolution, PreviewResolution::class.java, previewResolutions)
    }

    // When no sensitivity selector is configured, this stays null and no exception is thrown.
    val sensorSensitivity = cameraConfiguration.sensorSensitivity.selectOptionalParameter(sensorSensitivities)

    CameraParameters(
        flashMode = flashMode,
        focusMode = focusMode,
        jpegQuality = jpegQuality,
        exposureCompensation = exposureCompensation,
        previewFpsRange = previewFpsRange,
        antiBandingMode = antiBandingMode,
        sensorSensitivity = sensorSensitivity,
        pictureResolution = selectedPictureResolution,
        previewResolution = previewResolution
    )
}

/**
 * The selector sees the whole supported range and may return null or any Int. For example, with
 * supportedRange 0..100, a result of 105 throws InvalidConfigurationException and 90 is returned
 * as is.
 */
fun selectJpegQuality(
    selector: (IntRange) -> Int?,
    supportedRange: IntRange
): Int {
    val selected = selector(supportedRange)
        ?: throw UnsupportedConfigurationException("Jpeg quality", supportedRange)
    if (selected !in supportedRange) {
        // Int::class.javaObjectType reports the boxed java.lang.Integer class rather than the
        // primitive int.
        throw InvalidConfigurationException(selected, Int::class.javaObjectType, supportedRange)
    }
    return selected
}

/**
 * This is an extension on a nullable function. A null receiver short-circuits to null, and a
 * non-null result is returned without checking that it is in supportedParameters.
 */
fun <T> ((Collection<T>) -> T)?.selectOptionalParameter(
    supportedParameters: Set<T>
): T? = this?.invoke(supportedParameters)

// Prefers preview resolutions with the picture's aspect ratio and no larger area,
// otherwise falls back to the configured selector.
fun filterByMaxFrameRate(
    maxFrameRate: PreviewResolution,
    initialSelector: (Iterable<PreviewResolution>) -> PreviewResolution?
): (Iterable<PreviewResolution>) -> PreviewResolution? = firstAvailable(
    filtered(aspectRatio(maxFrameRate.aspectRatio, initialSelector)) {
        // Example: for a 4000x3000 picture (area 12,000,000), a 1920x1440 preview passes and
        // 4608x3456 is dropped.
        it.area <= maxFrameRate.area
    },
    initialSelector
)
