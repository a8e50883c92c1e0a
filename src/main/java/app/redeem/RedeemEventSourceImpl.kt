package app.redeem

import nh.c_2
import app.redeem.RedeemCodeViewModel.RedeemEventSource

class RedeemEventSourceImpl : RedeemEventSource {
    /**
     * One stream per instance; every call returns this same object.
     */
    private val subject = c_2.f<Unit>()

    override fun getRedeemStream(): c_2<Unit> {
        return subject
    }
}
