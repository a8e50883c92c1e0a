/*
 * Declares a source that emits a Boolean flag as an RxJava Observable.
 */
package app.flags3

import io.reactivex.Observable

interface BooleanFlagSource {
    fun observeFlag(): Observable<Boolean>
}
