/*
 * Describes a titled entry with key, value, data and an optional fallback, and can hold nested
 * items.
 */
package app.model3

interface Item: ItemSource {
    val fallback: Any? get() = null
    val title: String
    val data: Iterable<Any>
    val key: Any
    val value: Any
}
