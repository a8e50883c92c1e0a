// Stands in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves:
// only the members the app calls. Sign-in is not rebuilt: a credential signs in a local user at once.
package com.google.firebase.auth

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.concurrent.TimeUnit

interface AuthResult {
    val user: FirebaseUser?
}

class GetTokenResult(val token: String?)

/** A signed-in user of the stand-in; its id token is kept until a refresh is forced. */
class FirebaseUser internal constructor(val uid: String) {
    private var issued = 0
    private var token: String? = null

    @Synchronized
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        // The token here is a plain string that never expires. Firebase instead gets a signed JWT
        // from its servers and renews it near expiry even when no refresh is forced.
        if (forceRefresh || token == null) token = "stand-in-id-token-$uid-${++issued}"
        return Tasks.forResult(GetTokenResult(token))
    }
}

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    private fun signInAs(uid: String): Task<AuthResult> {
        val user = FirebaseUser(uid)
        currentUser = user
        return Tasks.forResult(object : AuthResult { override val user = user })
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signInAs(credential.subject)

    /**
     * The custom token itself becomes the uid here, unchecked. Firebase sends it to its servers
     * and takes the uid from the token's signed claims.
     */
    fun signInWithCustomToken(token: String): Task<AuthResult> = signInAs(token)

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

abstract class AuthCredential internal constructor(internal val subject: String)

class PhoneAuthCredential internal constructor(subject: String) : AuthCredential(subject)

object EmailAuthProvider {
    @JvmStatic
    fun getCredentialWithLink(email: String, emailLink: String): AuthCredential = object : AuthCredential(email) {}
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        object : AuthCredential(idToken ?: accessToken ?: "google") {}
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class PhoneAuthOptions private constructor(val phoneNumber: String, val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) {
    class Builder internal constructor() {
        private var phoneNumber = ""
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        /**
         * The timeout, activity and resending token are dropped here, whereas Firebase uses them
         * during verification.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = this
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = this
        fun build() = PhoneAuthOptions(phoneNumber, callbacks!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder()
    }
}

object PhoneAuthProvider {
    /** The stand-in sends no SMS: the verification id is the phone number, and any code is taken. */
    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        options.callbacks.onCodeSent(options.phoneNumber, ForceResendingToken())
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential = PhoneAuthCredential(verificationId)

    class ForceResendingToken : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ForceResendingToken> {
                override fun createFromParcel(source: Parcel) = ForceResendingToken()
                override fun newArray(size: Int) = arrayOfNulls<ForceResendingToken>(size)
            }
        }
    }

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(exception: FirebaseException)
    }
}
