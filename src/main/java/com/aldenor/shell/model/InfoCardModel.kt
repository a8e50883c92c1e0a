package com.aldenor.shell.model

import androidx.annotation.DrawableRes

/**
 * One information card of a carousel: its illustration, title and text.
 */
data class InfoCardModel(
    @DrawableRes val imageResId: Int,
    val title: String,
    val description: String,
)
