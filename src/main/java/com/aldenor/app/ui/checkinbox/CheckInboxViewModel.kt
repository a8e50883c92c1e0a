package com.aldenor.app.ui.checkinbox

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The check-inbox screen after an e-mail change: open the mail app, done (back to the account details) or back. */
class CheckInboxViewModel : BaseViewModel() {
    private val openMailApp = PublishSubject.create<Unit>()

    fun openMailAppEvent(): Observable<Unit> = openMailApp

    fun onOpenMailAppClicked() = openMailApp.onNext(Unit)

    fun onDoneClicked() = navigator.onNext(AppNavigationEvent.OpenIntroEvent)

    fun onBackPressed() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
