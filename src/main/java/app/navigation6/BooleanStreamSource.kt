package app.navigation6

import io.reactivex.s_2

interface BooleanStreamSource {
    /**
     * Returns a stream of Boolean values that callers subscribe to.
     */
    fun observe(): s_2<Boolean>
}
