/*
 * Holds a Koin instance given at construction alongside an empty, mutable, string-keyed map.
 */
package rr0

import org.koin.core.Koin

class a(_koin: Koin) {

    val a: Koin = _koin

    val b = HashMap<String, Any>()
}
