package com.aldenor.app.ui.update

import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** The force update screen's model: its Update button asks the screen to open the store page. */
class UpdateAppViewModel : BaseViewModel() {

    private val openPlayStore = PublishRelay.create<Unit>()

    val output = Output(openPlayStore)

    class Output(val openPlayStore: Observable<Unit>)

    fun onUpdateClicked() = openPlayStore.accept(Unit)
}
