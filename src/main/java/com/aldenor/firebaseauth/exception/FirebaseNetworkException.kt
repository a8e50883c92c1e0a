/*
 * Wraps a cause with a message, outside FirebaseAuthException's hierarchy.
 */
package com.aldenor.firebaseauth.exception

class FirebaseNetworkException(original: Exception, message: String?) : Exception(message, original)
