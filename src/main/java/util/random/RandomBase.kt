/*
 * Lets subclasses supply a java.util.Random through implementation() and forwards both
 * RandomSource draws to it on every call.
 */
package util.random

import java.util.Random

internal abstract class RandomBase : RandomSource() {

    abstract fun implementation(): Random

    override fun nextInt(): Int {
        return implementation().nextInt()
    }

    override fun nextIntUntil(until: Int): Int {
        return implementation().nextInt(until)
    }
}
