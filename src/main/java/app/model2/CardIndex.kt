/*
 * Wraps an Int index in an inline value class for typed passing.
 */
package app.model2

@JvmInline
value class CardIndex(val index: Int)
