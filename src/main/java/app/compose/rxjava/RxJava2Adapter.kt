/*
 * Exposes an RxJava 2 Observable as Compose State: a remembered state starts at initial and takes
 * each emitted value from a subscription tied to the receiver.
 */
package app.compose.rxjava

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.Observable

@Composable
public fun <R, T : R> Observable<T>.subscribeAsState(
    initial: R,
): State<R> {
    val state = remember { mutableStateOf(initial) }
    // Keyed on the Observable, so a new receiver disposes the old subscription and subscribes
    // again, and leaving composition disposes it.
    DisposableEffect(this) {
        val disposable = subscribe { value -> state.value = value }
        object : DisposableEffectResult {
            override fun dispose() = disposable.dispose()
        }
    }

    return state
}
