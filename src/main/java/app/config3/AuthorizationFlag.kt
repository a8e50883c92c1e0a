/*
 * Immutable holder for a single authorized boolean.
 */
package app.config3

class AuthorizationFlag(val authorized: Boolean)
