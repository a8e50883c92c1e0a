package app.location

import io.reactivex.b0

/**
 * This supplies the current location as display text.
 */
interface LocationTextSource {
    fun getCurrentLocationText(): b0<String>
}
