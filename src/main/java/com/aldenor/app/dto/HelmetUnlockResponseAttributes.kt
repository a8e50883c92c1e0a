package com.aldenor.app.dto

/**
 * Holds a numeric status and a message; both are required, neither nullable.
 */
data class HelmetUnlockResponseAttributes(val status: Int, val msg: String)
