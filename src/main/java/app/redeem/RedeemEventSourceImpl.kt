/*
 * Holds one PublishRelay of Unit for the redeem signal and returns that same instance on every
 * call.
 */
package app.redeem

import com.jakewharton.rxrelay2.PublishRelay
import app.redeem.RedeemCodeViewModel.RedeemEventSource

class RedeemEventSourceImpl : RedeemEventSource {
    private val subject = PublishRelay.create<Unit>()

    override fun getRedeemStream(): PublishRelay<Unit> {
        return subject
    }
}
