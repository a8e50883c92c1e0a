/*
 * Wraps a function so that invoking this object simply forwards to it.
 */
package com.aldenor.legacy.ui.map

class InvokeWrapper(private val function: () -> Unit) : () -> Unit {
    override fun invoke() = function()
}
