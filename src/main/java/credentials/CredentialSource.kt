package credentials

import app.auth3.Credential
import io.reactivex.Observable

/** Hands on the sign-in credential a screen enters. */
interface CredentialSource {
    fun getCredential(): Observable<Credential>

    fun onCredentialChanged(credential: Credential)
}
