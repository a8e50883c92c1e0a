package com.aldenor.app.ui.wallet.freeRides

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import referral.ReferralUseCase
import voucher.RedeemVoucherUseCase

/**
 * The free rides screen: redeems a voucher code (the success dialog follows) and hands out the
 * rider's referral code to share; closing sends [AppNavigationEvent.RefreshEvent].
 */
class GetFreeRidesViewModel(
    private val voucherUseCase: RedeemVoucherUseCase,
    private val referralUseCase: ReferralUseCase
) : BaseViewModel() {

    private val redeemed = PublishSubject.create<Unit>()
    private val shared = PublishSubject.create<String>()

    val output = Output()

    var voucherCode: String = ""

    /** Set when the last redemption failed; cleared by the next try. */
    var isVoucherInvalid: Boolean = false
        private set(value) {
            field = value
            notifyChange()
        }

    fun redeemVoucher() {
        if (voucherCode.isBlank()) return
        isVoucherInvalid = false
        disposeOnPause(
            voucherUseCase.redeemVoucher(voucherCode.trim())
                .subscribe({ redeemed.onNext(Unit) }, { isVoucherInvalid = true })
        )
    }

    fun shareReferralCode() {
        shared.onNext(referralUseCase.getReferralCode())
    }

    fun close() {
        navigator.onNext(AppNavigationEvent.RefreshEvent)
    }

    inner class Output {
        fun showSuccessDialog(): Observable<Unit> = redeemed

        val share: Observable<String> = shared
    }
}
