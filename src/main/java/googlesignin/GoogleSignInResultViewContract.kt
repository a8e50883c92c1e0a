/*
 * Launches the Google sign-in intent from the injected client and turns the activity result into a
 * SignInResult. A cancelled result becomes Cancelled. Any other result code is parsed for the
 * signed-in account, whose ID token is exchanged for a credential through AuthRepository. Only
 * ApiException is mapped to Failure; other exceptions propagate to the caller.
 */
package googlesignin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.auth2.AuthRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import login.SignInData
import login.SignInResult

/**
 * Result view contract that can take the google signing intent and define the result.
 */
class GoogleSignInResultViewContract(
  private val googleSignInClient: GoogleSignInClient,
  private val firebaseAuthenticationWrapper: AuthRepository
) : ActivityResultContract<Unit, SignInResult>() {
  override fun createIntent(
    context: Context,
    input: Unit
  ): Intent = googleSignInClient.signInIntent

  override fun parseResult(
    resultCode: Int,
    intent: Intent?
  ): SignInResult {
    if (resultCode == Activity.RESULT_CANCELED) {
      return SignInResult.Cancelled
    } else {
      return try {
        val account = GoogleSignIn.getSignedInAccountFromIntent(intent)
          .getResult(ApiException::class.java)
        // The token may be null and is passed on unchanged to getGoogleCredential and the payload.
        val idToken: String? = account.idToken
        val credential =
          firebaseAuthenticationWrapper.getGoogleCredential(idToken, null)
        val userData = SignInData.Payload(credential, idToken)
        return SignInResult.Success(userData)
      } catch (exception: ApiException) {
        SignInResult.Failure(exception)
      }
    }
  }
}
