/*
 * Exposes one method that returns an RxJava Observable of Boolean values.
 */
package app.navigation6

import io.reactivex.Observable

interface BooleanStreamSource {
    fun observe(): Observable<Boolean>
}
