/*
 * Marker type for a sign-in credential that declares no members.
 */
package app.auth3

interface Credential
