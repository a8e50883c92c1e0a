/*
 * Wraps a log message string in its own type, apart from Tag.
 */
package app.logging

data class Message(val message: String)
