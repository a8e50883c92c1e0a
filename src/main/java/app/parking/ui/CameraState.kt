package app.parking.ui

import android.graphics.Bitmap

/** Where the picture's end ride request stands; each has its animation. */
enum class LoadStatus { LOADING, SUCCESS, FAILED }

/** The parking camera screen's state. */
data class CameraState(
    val topLabel: String,
    val bottomLabel: String,
    val closeButtonTitle: String,
    val torchOn: Boolean,
    val labelsBackgroundVisible: Boolean,
    val postProcessedPhotoBitmap: Bitmap?,
    val loadStatus: LoadStatus?,
    val backgroundResource: Int?,
)
