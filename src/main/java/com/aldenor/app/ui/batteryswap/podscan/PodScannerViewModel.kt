package com.aldenor.app.ui.batteryswap.podscan

import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import timber.log.Timber

/**
 * The pod scanner: a code read by the camera or typed in names the pod, which is asked to eject its
 * charged battery (one request at a time; the camera rests meanwhile). Once it ejects, the swap goes
 * on ([Output.podSuccess]); a refused code lets the rider scan again, retry sends the last one again.
 * The flashlight and the typed code entry are switched on and off; hosts lists the swap hosts
 * around, cancel ends the swap, back leaves the scanner.
 */
class PodScannerViewModel internal constructor(private val dataSource: BatterySwapApiDataSource) : BaseViewModel() {

    class Input {
        val detectedBarcode: PublishRelay<String> = PublishRelay.create()
        val submitCode: PublishRelay<Unit> = PublishRelay.create()
        val retry: PublishRelay<Unit> = PublishRelay.create()
    }

    class Output {
        val flashlightEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
        val isCameraEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
        val codeEntryVisible: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
        val podSuccess: PublishRelay<Unit> = PublishRelay.create()
        val cancel: PublishRelay<Unit> = PublishRelay.create()
    }

    val input = Input()
    val output = Output()

    /** The code typed in (the code field's text). */
    var code: String = ""

    private var lastCode: String? = null
    private var ejecting = false

    init {
        input.detectedBarcode.subscribe(::ejectFrom)
        input.submitCode.subscribe { ejectFrom(code) }
        input.retry.subscribe { lastCode?.let(::ejectFrom) }
    }

    private fun ejectFrom(podId: String) {
        val pod = podId.trim()
        if (pod.isEmpty() || ejecting) return
        ejecting = true
        lastCode = pod
        output.isCameraEnabled.accept(false)
        dataSource.ejectBattery(pod)
            .subscribe({
                ejecting = false
                output.podSuccess.accept(Unit)
            }) {
                Timber.e(it)
                ejecting = false
                output.isCameraEnabled.accept(!output.codeEntryVisible.value!!)
            }
            .also(::disposeOnDestroy)
    }

    fun onFlashlightClicked() = output.flashlightEnabled.accept(!output.flashlightEnabled.value!!)

    fun onEnterCodeClicked() {
        val visible = !output.codeEntryVisible.value!!
        output.codeEntryVisible.accept(visible)
        if (!ejecting) output.isCameraEnabled.accept(!visible)
    }

    fun onHostsClicked() = navigator.onNext(AppNavigationEvent.OpenBikeLockEvent)

    fun onCancelClicked() = output.cancel.accept(Unit)

    fun onBackClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
