// Stands in for Google Sign-In (com.google.android.gms:play-services-auth), a sign-in service that needs Google Play
// services: only the members the app calls. Sign-in is not rebuilt: no one is ever signed in, a sign-in comes back
// cancelled, and signing out completes at once.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
}

class GoogleSignInClient internal constructor(context: Context, private val options: GoogleSignInOptions) {
    // The library's sign-in screen, as its client names it; its answer is read by getSignedInAccountFromIntent.
    val signInIntent: Intent = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
        .setClassName(context, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity")

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

class GoogleSignInAccount private constructor(val idToken: String?, val givenName: String?, val familyName: String?)

class GoogleSignInOptions private constructor(val idTokenServerClientId: String?, val scopes: Set<String>) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.idTokenServerClientId
        private val scopes = options.scopes.toMutableSet()

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = apply { scopes += "email" }
        fun requestProfile() = apply { scopes += "profile" }
        fun build() = GoogleSignInOptions(serverClientId, scopes)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, setOf("openid", "profile"))
    }
}
