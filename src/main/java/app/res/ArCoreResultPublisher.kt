/*
 * Turns the calls cancel, succeed and fail into CANCELLED, SUCCESS and ERROR results pushed to
 * each observer of observeResults.
 */
package app.res

import app.result.EventRelay
import result.ArResultSource
import result.ArResultSource.ArResult
import io.reactivex.Observable

class ArCoreResultPublisher : ArResultSource {
    private val results = EventRelay<ArResult>()

    override fun observeResults(): Observable<ArResult> = results.hide()

    fun cancel() = results.accept(ArResult.CANCELLED)
    fun succeed() = results.accept(ArResult.SUCCESS)
    fun fail() = results.accept(ArResult.ERROR)
}
