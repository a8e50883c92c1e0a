package app.qrscanner.camera

import decoding.FrameDecoder
import io.reactivex.Observable

/**
 * What the Compose scanner's camera leaves running: the decoder its frames go to. [clear] resets it, so a
 * later start begins from a clean state.
 */
class DisposableManager {
    internal val decoder = FrameDecoder()

    /** The QR codes read from the camera's frames. */
    fun scanResults(): Observable<String> = decoder.outputs().scannedCodes()

    fun clear() {
        decoder.reset()
    }
}
