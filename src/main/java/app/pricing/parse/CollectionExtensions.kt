package app.pricing.parse

import app.option.Option
import app.option.Some

/**
 * Null items are skipped, so the list never gains a null.
 */
fun <T: Any> MutableList<T>.addIfNotNull(item: T?) {
    item?.let {
        add(it)
    }
}

/**
 * Keeps only the [Some] elements of a group of [Option]s and drops the rest.
 *
 * @return a list of only the resulting values
 */
fun <T> Iterable<Option<T>>.unwrapSuccesses(): List<T> {
    return filterIsInstance<Some<T>>().map { it.value }
}

/**
 * Removes the first equal element if present, otherwise appends it; calling twice restores
 * membership.
 */
fun <T> MutableList<T>.toggleElement(element: T) {
    if (contains(element)) remove(element) else add(element)
}
