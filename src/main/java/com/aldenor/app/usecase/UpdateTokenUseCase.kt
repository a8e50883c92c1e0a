package com.aldenor.app.usecase

/**
 * Sends a refreshed push token to the backend.
 */
fun interface UpdateTokenUseCase {
    fun execute(token: String)
}
