/*
 * Declares the raw color constants the theme classes draw from, plus aliases and an alpha helper;
 * each Color(Long) literal is read as 0xAARRGGBB, so an FF prefix makes it fully opaque.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

internal val green = Color(0xFF067A72)
internal val vehicleGreen = Color(0xFF30E0CC)
internal val blue = Color(0xFF0E1A50)
internal val orange = Color(0xFFF4462C)
internal val informativeBlue = Color(0xFF0050FF)

internal val highlightBlue = Color(0xFF66ACFF)
internal val highlightOrange = Color(0xFFFFAE80)
internal val warningYellow = Color(0xFFC8EAEB)
internal val amber = Color(0xFFBAD8FC)
internal val coral = Color(0xFFFFCCB4)
internal val salmon = Color(0xFFE9F7F6)
internal val peach = Color(0xFFE3EFFE)
internal val cream = Color(0xFFFFEBE1)
internal val lightGreen = Color(0xFFC21400)
internal val teal = Color(0xFFFEC532)
internal val indigo = Color(0xFF5241DF)
internal val white = Color(0xFFFFFFFF)
internal val rose = Color(0xFFFAFCFE)
internal val mint = Color(0xFFEEF2FA)
internal val sky = Color(0xFFCED4E2)
internal val violet = Color(0xFFA0AABE)
internal val darkNavy = Color(0xFF788092)
internal val slate = Color(0xFF4A505E)
internal val steel = Color(0xFF060A1E)

/**
 * These must stay below white and rose, since top-level vals in a file are initialized in order.
 */
internal val defaultWhite: Color = white
internal val accentRose: Color = rose
/**
 * navy has the same literal as steel but is a separate constant, so changing one leaves the other
 * as it is.
 */
internal val navy = Color(0xFF060A1E)
internal val charcoal = Color(0xFF262931)
internal val ivory = Color(0xFFF5F5F5)
internal val pureWhite = Color(0xFFFFFFFF)
internal val transparent = Color(0x00000000)

/** A button label while its loader is drawn over it: hidden, keeping its place. */
internal val LoadingContentColor: Color = transparent

/**
 * copy replaces alpha instead of scaling it: withAlpha(0.5f) gives alpha 0.5 whether the color
 * started at 1.0 or 0.2.
 */
internal fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)
