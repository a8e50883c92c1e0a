/*
 * Wraps a log tag string so it cannot be mixed up with Message.
 */
package app.logging

data class Tag(val tag: String)
