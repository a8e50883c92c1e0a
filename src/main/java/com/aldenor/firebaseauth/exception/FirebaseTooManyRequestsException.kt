/*
 * Wraps a cause with a message and extends Exception directly, not FirebaseAuthException.
 */
package com.aldenor.firebaseauth.exception

class FirebaseTooManyRequestsException(original: Exception, message: String?) : Exception(message, original)
