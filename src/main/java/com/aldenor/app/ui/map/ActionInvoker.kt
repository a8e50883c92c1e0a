package com.aldenor.app.ui.map

/**
 * [Function0] implementation to wrap passed in action.
 */
private class ActionInvoker(private val action: () -> Unit) : () -> Unit {
    /**
     * Runs the wrapped action each time it is invoked.
     */
    override fun invoke() = action()
}
