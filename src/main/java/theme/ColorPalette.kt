/*
 * Defines forty-seven opaque Compose colours as properties of one singleton, plus a helper that
 * returns any colour with a new alpha. Callers reference the numbered constants directly, and
 * nothing here maps them to roles, so their meaning lives with the code that uses them. withAlpha
 * leaves the original untouched because Color is an immutable value and copy builds a new one, so
 * the shared constants are never changed by it.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * A Kotlin object, so the palette is a single instance created on first access, and each colour is
 * read as ColorPalette.colorConstantNN without construction.
 */
object ColorPalette {
    /**
     * Each value is a Long literal (L suffix), so Compose's Color(Long) reads it as 0xAARRGGBB.
     * The leading FF makes every entry fully opaque, and withAlpha(colorConstant04, 0.5f) is how a
     * half-transparent variant with the same RGB is derived.
     */
    val colorConstant01 = Color(0xFFE3EFFEL)
    val colorConstant02 = Color(0xFFBAD8FCL)
    val colorConstant03 = Color(0xFF66ACFFL)
    val colorConstant04 = Color(0xFF0050FFL)
    val colorConstant05 = Color(0xFF0040CCL)
    val colorConstant06 = Color(0xFFE9F7F6L)
    val colorConstant07 = Color(0xFFC8EAE8L)
    val colorConstant08 = Color(0xFF87BFBBL)
    val colorConstant09 = Color(0xFF067A72L)
    val colorConstant10 = Color(0xFF05625BL)
    val colorConstant11 = Color(0xFFD8DAE3L)
    val colorConstant12 = Color(0xFFA2A7BBL)
    val colorConstant13 = Color(0xFF3F4872L)
    val colorConstant14 = Color(0xFF0E1A50L)
    val colorConstant15 = Color(0xFF0B1540L)
    val colorConstant16 = Color(0xFFFFFFFFL)
    val colorConstant17 = Color(0xFFFAFCFEL)
    val colorConstant18 = Color(0xFFEEF2FAL)
    val colorConstant19 = Color(0xFFA0AABEL)
    val colorConstant20 = Color(0xFF4A505EL)
    val colorConstant21 = Color(0xFF202235L)
    val colorConstant22 = Color(0xFF060A1EL)
    val colorConstant23 = Color(0xFFFFEBE1L)
    val colorConstant24 = Color(0xFFFFCCB4L)
    val colorConstant25 = Color(0xFFFFAE80L)
    val colorConstant26 = Color(0xFFF4462CL)
    val colorConstant27 = Color(0xFFE43B22L)
    val colorConstant28 = Color(0xFFE3E1FAL)
    val colorConstant29 = Color(0xFFC8C2F5L)
    val colorConstant30 = Color(0xFFACA4F0L)
    val colorConstant31 = Color(0xFF5241DFL)
    val colorConstant32 = Color(0xFF4234B2L)
    val colorConstant33 = Color(0xFFF5D9D6L)
    val colorConstant34 = Color(0xFFE8A69EL)
    val colorConstant35 = Color(0xFFCE4333L)
    val colorConstant36 = Color(0xFFC21400L)
    val colorConstant37 = Color(0xFF9B1000L)
    val colorConstant38 = Color(0xFFDBFAF7L)
    val colorConstant39 = Color(0xFFB8F5EFL)
    val colorConstant40 = Color(0xFF94F0E7L)
    val colorConstant41 = Color(0xFF20E0CCL)
    val colorConstant42 = Color(0xFF1AB3A3L)
    val colorConstant43 = Color(0xFFFFF6DEL)
    val colorConstant44 = Color(0xFFFFECBDL)
    val colorConstant45 = Color(0xFFFFE39DL)
    val colorConstant46 = Color(0xFFFEC532L)
    val colorConstant47 = Color(0xFFCB9E28L)

    /** The colour with the given alpha. */
    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
