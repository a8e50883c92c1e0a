package app.auth3

/**
 * A credential made from a custom sign-in token that the platform issued.
 */
data class CustomCredential(val token: String) : Credential
