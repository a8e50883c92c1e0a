/*
 * Supplies a text for the current location, delivered once through a Single.
 */
package app.location

import io.reactivex.Single

interface LocationTextSource {
    fun getCurrentLocationText(): Single<String>
}
