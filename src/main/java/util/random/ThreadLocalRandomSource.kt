/*
 * Gives each thread its own java.util.Random, created on that thread's first draw, so threads
 * never share one generator instance.
 */
package util.random

import java.util.Random

internal class ThreadLocalRandomSource : RandomBase() {
    private val implStorage: ThreadLocal<Random> = RandomHolder()

    class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun implementation(): Random = implStorage.get()
}
