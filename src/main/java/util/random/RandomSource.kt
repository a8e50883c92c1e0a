/*
 * Abstracts integer draws so callers can swap the generator. The companion, usable as RandomSource
 * itself, forwards to a source created once by ThrowableStrategyHolder's strategy when the
 * companion is first initialized.
 */
package util.random

import app.throwable.ThrowableStrategyHolder
import java.io.Serializable

abstract class RandomSource {

    abstract fun nextInt(): Int
    abstract fun nextIntUntil(until: Int): Int

    companion object DefaultRandomSource : RandomSource(), Serializable {
        private val defaultRandom = ThrowableStrategyHolder.strategy.createDefaultRandomSource()

        override fun nextInt(): Int {
            return defaultRandom.nextInt()
        }

        override fun nextIntUntil(until: Int): Int {
            return defaultRandom.nextIntUntil(until)
        }
    }
}
