package app.preview

import androidx.compose.runtime.Composable

/** Composable content that emits nothing. */
val noContent: @Composable () -> Unit = {}
