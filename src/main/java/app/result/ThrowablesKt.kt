/*
 * Throwable helpers for stack-trace text, warning logs for deliberately ignored errors, and error
 * classification.
 */
package app.result

import android.util.Log

import com.aldenor.shell.network.api.dto.NetworkError

import java.io.IOException
import java.net.SocketException

fun Throwable.toStackTraceString(): String = Log.getStackTraceString(this)

fun Throwable.logIgnored(reason: String) {
  timber.log.Timber.w(this, "Error ignored on purpose because: $reason")
}

val Throwable.isNetworkError: Boolean
  get() = this is NetworkError

val Throwable.isNonTransient: Boolean
  get() = this !is IOException && this !is SocketException && this !is InterruptedException
