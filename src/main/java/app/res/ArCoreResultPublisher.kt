package app.res

import app.result.ResultRelay
import ar.ArResultSource
import ar.ArResultSource.ArResult
import io.reactivex.Observable

/**
 * Results are pushed through the relay, and observers see it through hide() so they cannot emit
 * into it.
 */
class ArCoreResultPublisher : ArResultSource {
    private val results = ResultRelay<ArResult>()

    override fun observeResults(): Observable<ArResult> = results.hide()

    fun cancel() = results.accept(ArResult.CANCELLED)
    fun succeed() = results.accept(ArResult.SUCCESS)
    fun fail() = results.accept(ArResult.ERROR)
}
