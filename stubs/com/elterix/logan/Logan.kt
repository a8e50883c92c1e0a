// Stand-in for the transit SDK's logging library (com.elterix.logan), which no registry serves.
package com.elterix.logan

import android.util.Log

object Logan {
    private var enabled = false

    fun init(config: Config) { enabled = config.enabled }

    fun enable(enable: Boolean) { enabled = enable }

    fun debug(message: String?) { if (enabled) Log.d("Transit", message ?: "") }

    fun warning(message: String?) { if (enabled) Log.w("Transit", message ?: "") }

    fun error(message: String?, e: Throwable? = null) { if (enabled) Log.e("Transit", message ?: "", e) }

    fun error(e: Throwable?) = error(e?.message, e)
}
