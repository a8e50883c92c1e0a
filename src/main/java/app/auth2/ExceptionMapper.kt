package app.auth2

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException

// Maps Firebase exceptions to the app's own exception types; anything else is returned unchanged.
fun Throwable.mapException(): Throwable = when (this) {
    is FirebaseAuthInvalidCredentialsException -> com.aldenor.firebaseauth.exception.FirebaseAuthInvalidCredentialsException(this, errorCode, message)
    is FirebaseNetworkException -> com.aldenor.firebaseauth.exception.FirebaseNetworkException(this, message)
    is FirebaseTooManyRequestsException -> com.aldenor.firebaseauth.exception.FirebaseTooManyRequestsException(this, message)
    is FirebaseAuthException -> com.aldenor.firebaseauth.exception.FirebaseAuthException(this, errorCode, message)
    else -> this
}
