/*
 * Immutable wrapper around one token string, with no checks applied.
 */
package app.config3

class AuthToken(val token: String)
