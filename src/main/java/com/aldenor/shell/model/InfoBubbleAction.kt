/*
 * Pairs a string-resource label with the callback run on tap.
 */
package com.aldenor.shell.model

import androidx.annotation.StringRes
import app.ui.BaseViewModel

data class InfoBubbleAction(
    @StringRes val clickableText: Int,
    val click: () -> Unit,
) : BaseViewModel()
