// Stand-in for the logging library's settings (com.elterix.logan), which no registry serves.
package com.elterix.logan

import android.content.Context

class Config(val context: Context?, val enabled: Boolean) {
    class Builder {
        private var context: Context? = null
        private var enabled = false
        fun context(context: Context) = apply { this.context = context }
        fun enable(enable: Boolean) = apply { enabled = enable }
        fun build() = Config(context, enabled)
    }
}
