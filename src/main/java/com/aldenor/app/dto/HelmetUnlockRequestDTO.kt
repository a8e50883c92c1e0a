package com.aldenor.app.dto

/**
 * Wraps the request payload under a single data field around the body.
 */
data class HelmetUnlockRequestDTO(val data: HelmetUnlockRequestData)
