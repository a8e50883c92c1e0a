/*
 * Wraps MediaMetadataRetriever frame extraction so callers can pass a preferred Bitmap.Config at
 * any API level. It also maps a Dimension to pixels for size checks.
 */
package app.imageload

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import coil.size.Dimension
import coil.size.Scale

internal fun MediaMetadataRetriever.getFrameAtTimeCompat(timeUs: Long, option: Int, config: Bitmap.Config) =
    if (Build.VERSION.SDK_INT >= 30) {
        getFrameAtTime(
            timeUs,
            option,
            MediaMetadataRetriever.BitmapParams().apply { preferredConfig = config },
        )
    } else {
        getFrameAtTime(timeUs, option)
    }

internal fun MediaMetadataRetriever.getScaledFrameAtTimeCompat(
    timeUs: Long,
    option: Int,
    dstWidth: Int,
    dstHeight: Int,
    config: Bitmap.Config,
) = if (Build.VERSION.SDK_INT >= 30) {
    getScaledFrameAtTime(
        timeUs,
        option,
        dstWidth,
        dstHeight,
        MediaMetadataRetriever.BitmapParams().apply { preferredConfig = config },
    )
} else {
    getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight)
}

/**
 * Pixel dimensions return px. Undefined ones become Int.MIN_VALUE for FILL and Int.MAX_VALUE for
 * FIT, so LargeSizeGate's FIT check of > 100 passes for an undefined side.
 */
internal fun Dimension.getDimensionOrDefault(scale: Scale) = when (this) {
    is Dimension.Pixels -> px
    else -> when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}
