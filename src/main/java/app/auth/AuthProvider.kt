package app.auth

internal enum class AuthProvider {
    /**
     * Authentication handled through Firebase.
     */
    FIREBASE,

    /**
     * Sign-in not handled through Firebase.
     */
    CUSTOM
}
