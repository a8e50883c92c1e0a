/*
 * Supplies the given and family names from the last Google account signed in on the device. Each
 * name falls back to its fixed default when there is no account or the name is null or empty.
 */
package signin2

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class GoogleNameProvider(private val context: Context) : NameProvider {

    /**
     * Queried again on every read, so each name getter calls GoogleSignIn twice.
     */
    val lastSignedInAccount: GoogleSignInAccount? get() = GoogleSignIn.getLastSignedInAccount(context)

    override val givenName: String
        get() = if (lastSignedInAccount?.givenName.isNullOrEmpty()) {
            DEFAULT_GIVEN_NAME
        } else {
            lastSignedInAccount?.givenName ?: DEFAULT_GIVEN_NAME
        }

    override val familyName: String
        get() = if (lastSignedInAccount?.familyName.isNullOrEmpty()) {
            DEFAULT_FAMILY_NAME
        } else {
            lastSignedInAccount?.familyName ?: DEFAULT_FAMILY_NAME
        }

    private companion object {
        private const val DEFAULT_GIVEN_NAME = "Zephyr"
        private const val DEFAULT_FAMILY_NAME = "Rider"
    }
}
