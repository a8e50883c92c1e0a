/*
 * Collection helpers: an order-keeping merge and a scope filter.
 */
package app.util

import dp0.h_2
import up0.f_2

/**
 * Returns the receiver untouched for an empty argument and the argument itself for a null
 * receiver; a LinkedHashSet receiver is changed in place, and any other receiver is copied first.
 */
fun <T> Collection<T>?.mergeCollections(collection: Collection<T>): Collection<T>? =
    if (collection.isEmpty()) {
        this
    } else if (this == null) {
        collection
    } else if (this is LinkedHashSet<T>) {
        apply { addAll(collection) }
    } else {
        LinkedHashSet(this).apply { addAll(collection) }
    }


// Keeps every non-null scope except the shared h_2.b instance.
fun filterScopes(scopes: Iterable<h_2?>): f_2<h_2> =
    scopes.filterNotNull()
        .filterTo(f_2()) { it !== h_2.b }
