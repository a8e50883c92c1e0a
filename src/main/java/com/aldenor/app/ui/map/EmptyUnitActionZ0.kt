/*
 * Stateless no-argument action that does nothing and returns Unit when invoked.
 */
package com.aldenor.app.ui.map

private object EmptyUnitActionZ0 : () -> Unit {
    override fun invoke() = Unit
}
