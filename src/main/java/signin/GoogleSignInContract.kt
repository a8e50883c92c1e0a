/*
 * Adapts Google sign-in to the AndroidX activity-result API. createIntent returns the client's
 * sign-in intent, and parseResult turns the returned intent into a SignInResult carrying a
 * credential built by the auth repository.
 */
package signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.auth2.AuthRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import login.SignInData
import login.SignInResult

class GoogleSignInContract(
    private val googleSignInClient: GoogleSignInClient,
    private val firebaseAuthenticationWrapper: AuthRepository
) : ActivityResultContract<Unit, SignInResult>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return googleSignInClient.signInIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SignInResult {
        return when (resultCode) {
            // Every result code other than RESULT_CANCELED, not just RESULT_OK, goes on to parse
            // the intent.
            Activity.RESULT_CANCELED -> SignInResult.Cancelled
            else -> {
                try {
                    // getResult throws ApiException when the sign-in task failed, and that is
                    // mapped to Failure below. Other exceptions are not caught.
                    val account: GoogleSignInAccount =
                        GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(
                            ApiException::class.java
                        )
                    val googleToken = account.idToken
                    // The ID token can be null and is passed on as it is, with null as the second
                    // argument.
                    val authCredential = firebaseAuthenticationWrapper.getGoogleCredential(googleToken, null)
                    val payload = SignInData.Payload(authCredential, googleToken)
                    return SignInResult.Success(payload)

                } catch (e: ApiException) {
                    SignInResult.Failure(e)
                }
            }
        }
    }
}
