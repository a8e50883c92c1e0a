// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): a selector picks one of the
// values a camera offers.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition

typealias Selector<T> = Iterable<T>.() -> T?

fun back(): Selector<LensPosition> = { firstOrNull { it == LensPosition.Back } }

fun off(): Selector<Flash> = { firstOrNull { it == Flash.Off } }

fun torch(): Selector<Flash> = { firstOrNull { it == Flash.Torch } }

fun autoFocus(): Selector<FocusMode> = { firstOrNull { it == FocusMode.Auto } }

fun continuousFocusPicture(): Selector<FocusMode> = { firstOrNull { it == FocusMode.ContinuousFocusPicture } }

fun <T> firstAvailable(vararg selectors: Selector<T>): Selector<T> = {
    selectors.asSequence().mapNotNull { it(this) }.firstOrNull()
}
