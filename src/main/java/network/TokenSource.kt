/*
 * Supplies an auth token as a Maybe that may complete empty.
 */
package network

import io.reactivex.Maybe

interface TokenSource {

    fun getToken(): Maybe<String>
}
