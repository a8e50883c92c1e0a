package com.aldenor.app.ui.issuereport.thankyou

import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** The issue report's thank-you screen: its okay closes the report. */
class ThankYouViewModel : BaseViewModel() {

    inner class Output {
        internal val okayPressed = PublishRelay.create<Unit>()

        fun okayPressed(): Observable<Unit> = okayPressed
    }

    val output = Output()

    fun onOkayClicked() = output.okayPressed.accept(Unit)
}
