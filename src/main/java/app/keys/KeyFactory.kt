/*
 * Both factories wrap the name in a StringKey, so their results compare equal.
 */
package app.keys

fun keyFor(name: String) = StringKey(name)

fun keyOf(name: String) = StringKey(name)
