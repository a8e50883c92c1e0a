/*
 * Takes a GalriRix on an input relay, formats its amount and currency into the bindable galriRix
 * text, and reports the rider's answer on output as true or false. The input is a BehaviorRelay,
 * so a value accepted before onViewCreated is still shown. Accept and decline emit on a
 * PublishRelay, which reaches only the subscribers present at that moment.
 */
package com.aldenor.app.ui.map.obz.moped

import app.pricing.format.PriceFormatter
import app.pricing.parse.stripDecimalZeros
import app.resources2.createBindableProperty
import com.aldenor.app.BR
import com.aldenor.shell.model.GalriRix
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/** The map's relocation fee screen: the fee handed in is shown; accepting or declining is handed out. */
class GalriRixViewModel(private val priceFormatter: PriceFormatter) : BaseViewModel() {

    interface Input {
        val galriRix: Relay<GalriRix>
    }

    interface Output {
        val galriRixAccepted: Observable<Boolean>
    }

    private val accepted = PublishRelay.create<Boolean>()

    val input = object : Input {
        override val galriRix: Relay<GalriRix> = BehaviorRelay.create()
    }

    val output = object : Output {
        override val galriRixAccepted: Observable<Boolean> = accepted
    }

    var galriRix by createBindableProperty("", BR.galriRix)

    override fun onViewCreated() {
        super.onViewCreated()
        disposeOnDestroy(input.galriRix.subscribe {
            // The amount is turned into a string with trailing decimal zeros stripped before
            // formatting. Each new value replaces the text.
            galriRix = priceFormatter.formatAmountString(it.amount.toString().stripDecimalZeros(), it.currency)
        })
    }

    fun accept() = accepted.accept(true)

    fun decline() = accepted.accept(false)
}
