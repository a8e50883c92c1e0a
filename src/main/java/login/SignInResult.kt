package login

import app.auth3.VerifiedCredential

/** The outcome of a sign-in with an outside provider (Google), as its launcher hands it back. */
sealed class SignInResult {
    class Success(val data: SignInData) : SignInResult()
    class Failure(val error: Throwable) : SignInResult()
    object Cancelled : SignInResult()
}

/** What a successful provider sign-in yields. */
sealed class SignInData {
    /** A Google account: the credential to sign in with, and the Google id token it was made from. */
    class Payload(val credential: VerifiedCredential, val idToken: String?) : SignInData()
}
