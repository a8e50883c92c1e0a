package com.aldenor.app.ui.map

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.aldenor.app.model.InfoBubble
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The map's info bubble: the last content displayed, hidden again by its hide event, a swipe, or
 * after seven seconds unless it is sticky (the timer waits while the bubble is dragged). It stays
 * out of sight while the ride header shows zone info, and is cleared when the ride mode changes.
 */
class InfoBubbleViewModel : BaseViewModel() {

    /** Bound by the layout. */
    val bubble = ObservableField<Any>()

    val visible = ObservableBoolean(false)

    private var zoneInfoVisible = false
    private var isGallaRo: Boolean? = null
    private var isInSwapRide: Boolean? = null
    private var hideTimer: Disposable? = null

    private val markerReset = PublishRelay.create<Unit>()

    val input = Input()

    val output = Output()

    inner class Input {
        val notificationEvents: Consumer<InfoBubbleNotificationEvent> = Consumer { event ->
            if (event.visible) show(event.content) else if (bubble.get() == event.content) hide()
        }

        val zoneInfoVisible: Consumer<Boolean> = Consumer {
            this@InfoBubbleViewModel.zoneInfoVisible = it
            visible.set(!it && bubble.get() != null)
        }

        val isGallaRo: Consumer<Boolean> = Consumer {
            if (this@InfoBubbleViewModel.isGallaRo != null && this@InfoBubbleViewModel.isGallaRo != it) hide()
            this@InfoBubbleViewModel.isGallaRo = it
        }

        val isInSwapRide: Consumer<Boolean> = Consumer {
            if (this@InfoBubbleViewModel.isInSwapRide != null && this@InfoBubbleViewModel.isInSwapRide != it) hide()
            this@InfoBubbleViewModel.isInSwapRide = it
        }
    }

    inner class Output {
        /** The bubble was put away by the rider or its timer: the map's selected marker returns to normal. */
        val markerReset: Observable<Unit> = this@InfoBubbleViewModel.markerReset
    }

    fun onSwiped() {
        hide()
        markerReset.accept(Unit)
    }

    fun onDragging() {
        hideTimer?.dispose()
    }

    fun onIdle() {
        startHideTimer()
    }

    private fun show(content: Any) {
        bubble.set(content)
        visible.set(!zoneInfoVisible)
        startHideTimer()
    }

    private fun hide() {
        hideTimer?.dispose()
        bubble.set(null)
        visible.set(false)
    }

    private fun startHideTimer() {
        hideTimer?.dispose()
        val content = bubble.get() ?: return
        if ((content as? InfoBubble)?.sticky == true) return
        hideTimer = Observable.timer(7L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({ onSwiped() }, ErrorConsumer)
            .also { disposeOnDestroy(it) }
    }
}
