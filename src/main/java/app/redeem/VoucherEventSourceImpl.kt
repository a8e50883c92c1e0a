package app.redeem

import nh.c_2
import app.redeem.RedeemCodeViewModel.VoucherEventSource
import voucher.Voucher

class VoucherEventSourceImpl : VoucherEventSource {
    /**
     * One stream per instance; every call returns this same object.
     */
    private val subject = c_2.f<Voucher>()

    override fun getVoucherStream(): c_2<Voucher> {
        return subject
    }
}
