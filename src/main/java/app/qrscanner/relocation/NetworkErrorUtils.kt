/*
 * Classifies throwables as connection failures by exception type; a composite counts when any
 * wrapped exception is one of those four types.
 */
package app.qrscanner.relocation

import io.reactivex.exceptions.CompositeException

fun CompositeException.hasNetworkError(): Boolean = exceptions.any { it.isConnectionError() }

fun Throwable.isConnectionError(): Boolean =
    this is java.net.UnknownHostException ||
        this is java.net.SocketTimeoutException ||
        this is java.net.ConnectException ||
        this is java.net.NoRouteToHostException
