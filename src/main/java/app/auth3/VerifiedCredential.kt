/*
 * Credential subtype that declares no members of its own.
 */
package app.auth3

interface VerifiedCredential : Credential
