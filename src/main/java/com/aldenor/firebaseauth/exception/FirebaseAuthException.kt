/*
 * Base exception that carries an error code and detail around a cause.
 */
package com.aldenor.firebaseauth.exception

open class FirebaseAuthException(original: Exception, val errorCode: String, val detailMessage: String?) : Exception(detailMessage, original)
