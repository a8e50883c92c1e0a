/*
 * Holds a Waiter in a wrapper whose string form shows it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels.internal

import kotlinx.coroutines.Waiter

class WaiterEB(@JvmField val waiter: Waiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
