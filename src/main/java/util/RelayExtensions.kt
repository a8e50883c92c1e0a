/*
 * Pushes Unit into a Unit relay, emitting a signal that carries no value.
 */
package util

import com.jakewharton.rxrelay3.Relay

fun Relay<Unit>.emitUnit() = accept(Unit)
