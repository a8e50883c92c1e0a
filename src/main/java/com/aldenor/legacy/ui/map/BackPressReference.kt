/*
 * Adapts MapPresenter.backPress into a no-argument function that returns its Boolean result.
 */
package com.aldenor.legacy.ui.map

class BackPressReference(private val receiver: MapPresenter) : () -> Boolean {
    override fun invoke(): Boolean = receiver.backPress()
}
