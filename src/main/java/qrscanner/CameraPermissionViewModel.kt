/*
 * Turns the allow and close clicks into events on two relays, which the view subscribes to through
 * output.
 */
package qrscanner

import app.qrscanner.QrScannerTracker
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The camera permission screen (`CameraPermissionFragment`): asks for the permission or leaves.
 */
class CameraPermissionViewModel(private val qrScannerTracker: QrScannerTracker) : BaseViewModel() {

    /**
     * PublishRelay keeps no last value and never terminates, so a click made before the view
     * subscribes is lost.
     */
    private val checkPermissionRelay = PublishRelay.create<Unit>()
    private val exitRelay = PublishRelay.create<Unit>()

    val output = Output(checkPermissionRelay, exitRelay)

    fun onAllowClicked() = checkPermissionRelay.accept(Unit)

    fun onCloseClicked() = exitRelay.accept(Unit)

    class Output(val checkPermission: Observable<Unit>, val exit: Observable<Unit>)
}
