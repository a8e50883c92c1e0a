/*
 * Adapts an OkHttp Callback to a CancellableContinuation. A response resumes it normally and a
 * failure resumes it with the IOException. invoke, shaped as a (Throwable?) -> Unit handler,
 * cancels the call.
 */
package app.imageload

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CallContinuation(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>
) : Callback, (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (ignore: Throwable) {
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Failures of an already cancelled call are dropped rather than resumed.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }
}
