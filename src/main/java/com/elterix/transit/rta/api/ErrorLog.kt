package com.elterix.transit.rta.api

internal data class ErrorLog(
    override val businessType: LogBusinessType,
    val exception: Exception,
    val request: String? = null
) : Log(businessType) {

    // First stack frame inside the Transit facade, or "null" when there is none
    fun getApi(): String = exception.stackTrace.find {
        "com.elterix.transit.rta.Transit" == it.className
    }.toString()

    /**
     * Adds to the base log fields; "context" appends the full stack trace to the existing context
     * text.
     */
    override fun getData(): MutableMap<String, Any?> = super.getData().apply {
        put("api", getApi())
        put("request", request)
        put("exception", exception.toString())
        put("context", "$context\n${exception.stackTraceToString()}")
    }
}
