package credentials

import app.auth3.Credential
import io.reactivex.Observable

/** A source of the sign-in credentials a screen takes in: the ones it is handed come out of [getCredential]. */
interface CredentialSource {
    fun getCredential(): Observable<Credential>

    fun onCredentialChanged(credential: Credential)
}
