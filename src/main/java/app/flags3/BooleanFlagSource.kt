package app.flags3

import io.reactivex.s_2

/**
 * Exposes one boolean flag as a reactive stream for subscribers to observe.
 */
interface BooleanFlagSource {
    fun observeFlag(): s_2<Boolean>
}
