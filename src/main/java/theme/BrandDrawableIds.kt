package theme

import com.aldenor.app.R

/**
 * The brand's drawables: the logo shown outside any season.
 */
object BrandDrawableIds {
    @JvmField val appLogo = R.drawable.app_logo
}
