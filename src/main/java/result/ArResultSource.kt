package result

import io.reactivex.Observable

/**
 * The read side of the AR camera-location results: how the end-ride camera step ended.
 */
interface ArResultSource {
    fun observeResults(): Observable<ArResult>

    enum class ArResult {
        SUCCESS,
        ERROR,
        CANCELLED
    }
}
