/*
 * Holds one PublishRelay of Voucher and returns the same instance on every call, so pushes and
 * subscriptions meet.
 */
package app.redeem

import com.jakewharton.rxrelay2.PublishRelay
import app.redeem.RedeemCodeViewModel.VoucherEventSource
import voucher.Voucher

class VoucherEventSourceImpl : VoucherEventSource {
    private val subject = PublishRelay.create<Voucher>()

    override fun getVoucherStream(): PublishRelay<Voucher> {
        return subject
    }
}
