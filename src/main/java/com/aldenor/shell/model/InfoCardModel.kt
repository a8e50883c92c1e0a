package com.aldenor.shell.model

/**
 * One info card (art, title and text) of the payment and welcome screens.
 */
data class InfoCardModel(
    val imageResId: Int,
    val title: String,
    val description: String,
)
