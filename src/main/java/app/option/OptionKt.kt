/*
 * The extension form of Option.of: a null receiver gives None, otherwise Some(this).
 */
package app.option

fun <T : Any> T?.toOption(): Option<T> = if (this == null) None else Some(this)
