/*
 * Adds release() to RxJava's Disposable, which just calls dispose().
 */
package support

import io.reactivex.disposables.Disposable

fun Disposable.release() {
    dispose()
}
