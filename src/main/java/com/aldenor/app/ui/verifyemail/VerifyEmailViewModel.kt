package com.aldenor.app.ui.verifyemail

import app.customer.CustomerUseCase
import app.result.SingleLiveEvent
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/** The account details' e-mail change: the rider's address, Verify sends the sign-in link to it and opens the check inbox; dismiss goes back. */
class VerifyEmailViewModel(private val customerUseCase: CustomerUseCase) : BaseViewModel() {
    val dismissEvents = SingleLiveEvent<Unit>()

    var email: String = customerUseCase.getCustomer()?.email.orEmpty()

    fun verify() {
        val address = email.trim()
        customerUseCase.sendVerificationEmail(address)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ navigator.onNext(AppNavigationEvent.CheckInbox(address)) }, ErrorConsumer)
            .disposeOnDestroy()
    }

    fun dismiss() {
        dismissEvents.value = Unit
        navigator.onNext(AppNavigationEvent.RefreshEvent)
    }
}
