/*
 * Declares a host contract that receives a Context and reports an optional Token status.
 */
package lifecycle

import android.content.Context

internal interface HostCallbacks {

    class Token

    fun attachContext(context: Context)

    fun getStatus(): Token?
}
