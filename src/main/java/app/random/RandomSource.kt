/*
 * Hands RandomBase the calling thread's ThreadLocalRandom on each call, so each thread draws from
 * its own generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import util.random.RandomBase

/** Random source backed by [ThreadLocalRandom]. */
public class RandomSource : RandomBase() {
    override fun implementation(): Random = ThreadLocalRandom.current()
}
