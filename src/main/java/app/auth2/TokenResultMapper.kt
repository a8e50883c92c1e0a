/*
 * Extracts the token string; a null token throws NullPointerException.
 */
package app.auth2

import com.google.firebase.auth.GetTokenResult

internal object TokenResultMapper : (GetTokenResult) -> String {
    override fun invoke(result: GetTokenResult): String = result.token!!
}
