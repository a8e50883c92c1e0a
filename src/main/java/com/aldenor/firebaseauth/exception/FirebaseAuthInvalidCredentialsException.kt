/*
 * Invalid-credentials kind of FirebaseAuthException, passing all three values to its base.
 */
package com.aldenor.firebaseauth.exception

class FirebaseAuthInvalidCredentialsException(original: Exception, errorCode: String, detailMessage: String?) :
        FirebaseAuthException(original, errorCode, detailMessage)
