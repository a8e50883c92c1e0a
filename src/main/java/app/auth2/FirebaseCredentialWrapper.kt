/*
 * Carries a Firebase AuthCredential behind VerifiedCredential; signIn casts back to read it.
 */
package app.auth2

import app.auth3.VerifiedCredential
import com.google.firebase.auth.AuthCredential

internal class FirebaseCredentialWrapper(
    val wrapped: AuthCredential
) : VerifiedCredential
