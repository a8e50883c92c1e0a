package decoding

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.jakewharton.rxrelay2.PublishRelay
import imaging.FrameSize
import io.reactivex.Observable
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Reads QR codes from the camera's preview frames (NV21) with ML Kit's barcode scanner, one frame
 * at a time: frames that come while one is being read are dropped. Each code read is handed out on
 * [Outputs.scannedCodes].
 */
class FrameDecoder {

    private val codes = PublishRelay.create<String>()
    private val isProcessingFrame = AtomicBoolean(false)
    private var scanner: BarcodeScanner? = null

    private val outputs = Outputs(codes)

    fun outputs(): Outputs = outputs

    fun process(buffer: ByteBuffer, size: FrameSize) {
        if (!isProcessingFrame.compareAndSet(false, true)) return
        try {
            val client = scanner ?: BarcodeScanning.getClient(
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            ).also { scanner = it }
            val image = InputImage.fromByteBuffer(buffer, size.width, size.height, size.rotation, InputImage.IMAGE_FORMAT_NV21)
            client.process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.firstOrNull()?.rawValue?.let(codes::accept)
                    isProcessingFrame.set(false)
                }
                .addOnFailureListener { isProcessingFrame.set(false) }
                .addOnCanceledListener { isProcessingFrame.set(false) }
        } catch (e: RuntimeException) {
            // No barcode scanner on this device (ML Kit not set up): the frame is not read.
            Timber.w(e)
            isProcessingFrame.set(false)
        }
    }

    /** Closes the scanner; the next frame opens a new one. */
    fun reset() {
        scanner?.close()
        scanner = null
        isProcessingFrame.set(false)
    }

    class Outputs(private val codes: Observable<String>) {
        fun scannedCodes(): Observable<String> = codes
    }
}
