/*
 * Records a log entry stamped at construction with epoch milliseconds, a formatted local time and
 * a context string, and exposes them through an overridable map.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.module.TransitBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class Log(open val businessType: LogBusinessType, open val message: String? = null) : TransitBean {
    /**
     * This must stay declared above init, which reads it, because initializers run in textual
     * order.
     */
    val createLogTimestamp: Long = System.currentTimeMillis()
    val createLogTime: String
    val context: String

    init {
        // Any formatting failure leaves createLogTime empty instead of failing construction.
        createLogTime = try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            format.format(Date(createLogTimestamp))
        } catch (throwable: Throwable) {
            ""
        }
        context = "createLogTimestamp:${createLogTimestamp}"
    }

    open fun getData(): MutableMap<String, Any?> {
        return mutableMapOf(
            "businessType" to businessType,
            "message" to message,
            "createLogTime" to createLogTime,
            "context" to context
        )
    }
}
