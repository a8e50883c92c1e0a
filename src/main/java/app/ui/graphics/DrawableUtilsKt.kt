/*
 * Holds a drawable intrinsic-size helper and a lazily created main-looper Handler.
 */
package app.ui.graphics

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import b2.l_2
import b2.m_2

/**
 * Without synchronization, concurrent first reads could each create a Handler.
 */
private val mainHandlerLazy: Lazy<Handler> =
    lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

/**
 * Android reports -1 for a drawable with no intrinsic size, so a negative dimension falls back to
 * l_2.b.a().
 */
fun Drawable.computeIntrinsicSize(): Long =
    if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        m_2.a(intrinsicWidth, intrinsicHeight)
    } else {
        l_2.b.a()
    }

fun resolveMainHandler(): Handler =
    mainHandlerLazy.value
