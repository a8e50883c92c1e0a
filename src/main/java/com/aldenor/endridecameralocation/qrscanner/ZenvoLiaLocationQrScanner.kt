/*
 * Scans ARCore camera frames for QR codes with ML Kit and passes the first decoded raw value to
 * the listener. A scanner client exists only while scanning is enabled and the bound lifecycle is
 * resumed: onPause closes it, and onResume or enable creates one only if the enabled flag is set.
 * processFrame lets one frame at a time into the scanner through isProcessingFrame and drops
 * frames that arrive while one is in flight. Every path after acquiring a camera image closes it
 * and clears the flag.
 */
package com.aldenor.endridecameralocation.qrscanner

import android.media.Image
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.ar.core.Frame
import com.google.ar.core.exceptions.DeadlineExceededException
import com.google.ar.core.exceptions.NotYetAvailableException
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ZenvoLiaLocationQrScanner {

    // Stateful Objects
    private var scannerClient = AtomicReference<BarcodeScanner?>(null)
    /**
     * Set by the compare-and-set in processFrame and cleared on every exit path; if it stayed
     * true, no later frame would ever be scanned.
     */
    private val isProcessingFrame = AtomicBoolean(false)
    private var isScanningEnabled = AtomicBoolean(false)

    private var resultListener: ((String) -> Unit)? = null

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Removes only the observer; pause has already closed the client before destroy.
                owner.lifecycle.removeObserver(this)
            }

            override fun onPause(owner: LifecycleOwner) {
                stopClient()
            }

            override fun onResume(owner: LifecycleOwner) {
                startClient()
            }
        })
    }

    fun processFrame(frame: Frame) {
        // Frames rejected here are dropped rather than queued, so only the newest frames after
        // completion get scanned.
        if (!canScan() || !isProcessingFrame.compareAndSet(false, true)) return

        val cameraImage = acquireCameraImage(frame)
        // The image may not be ready yet, so the flag is cleared to let the next frame retry.
        if (cameraImage == null) {
            isProcessingFrame.set(false)
            return
        }

        // The client can be closed between canScan and here; then get() is null and the run branch
        // releases the image and flag.
        scannerClient.get()?.process(InputImage.fromMediaImage(cameraImage, 0))?.apply {
            addOnSuccessListener { barcodes ->
                cameraImage.close()
                // The listener fires only when a barcode is found and its raw value is non-null.
                extractBarcodeValue(barcodes)?.let { resultListener?.invoke(it) }
                isProcessingFrame.set(false)
            }
            addOnFailureListener {
                cameraImage.close()
                isProcessingFrame.set(false)
            }
            addOnCanceledListener {
                cameraImage.close()
                isProcessingFrame.set(false)
            }
        } ?: run {
            cameraImage.close()
            isProcessingFrame.set(false)
        }
    }

    fun disable() {
        isScanningEnabled.set(false)
        stopClient()
    }

    fun enable() {
        isScanningEnabled.set(true)
        startClient()
    }

    fun setOnResultListener(listener: (String) -> Unit) {
        resultListener = listener
    }

    private fun createClient(): BarcodeScanner {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        return BarcodeScanning.getClient(options)
    }

    private fun startClient() {
        if (isScanningEnabled.get()) {
            // Keeps an existing client, so repeated resume or enable calls do not replace it.
            scannerClient.compareAndSet(null, createClient())
        }
    }

    private fun stopClient() {
        // Nulling the reference before close makes concurrent processFrame calls see no client.
        scannerClient.getAndSet(null)?.close()
    }

    /**
     * Only these two ARCore exceptions become null; any other exception propagates to the caller.
     */
    private fun acquireCameraImage(frame: Frame): Image? = try {
        frame.acquireCameraImage()
    } catch (_: NotYetAvailableException) {
        null
    } catch (_: DeadlineExceededException) {
        null
    }

    /**
     * Extract the value from the first barcode in the list
     */
    private fun extractBarcodeValue(barcodes: List<Barcode>): String? {
        // Returns null for an empty list or a barcode whose rawValue is null.
        return barcodes.firstOrNull()?.let { barcode -> barcode.rawValue }
    }

    /**
     * Requires both the enabled flag and a live client, so a paused but enabled scanner does not
     * scan.
     */
    private fun canScan(): Boolean = isScanningEnabled.get() && scannerClient.get() != null
}
