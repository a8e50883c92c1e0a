/*
 * A shared no-argument action that does nothing when invoked.
 */
package com.aldenor.legacy.ui.map

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
