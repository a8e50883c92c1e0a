/*
 * Maps each PassTheme to a gradient and to string resource IDs for its name and title.
 * getThemeGradient looks the theme up in a private gradient table and returns the default gradient
 * when no entry exists. The two resource getters are plain when-expressions over the enum. Each
 * gradient is a list of position-to-color stops, with positions from 0.0 to 1.0 in ascending order
 * and each color given a reduced alpha.
 */
package shop.homescreen

import androidx.compose.ui.graphics.Color
import app.ui.pricing.PassThemeResources
import app.ui.theme.withAlpha
import com.aldenor.shell.model.PassTheme

/**
 * Gets the gradient for this pass theme, falling back to the default gradient.
 *
 * @return List of gradient stops (position to color pairs)
 */
fun PassTheme.getThemeGradient(): List<Pair<Float, Color>> {
    // The when in getThemeNameRes has no else branch, so PassTheme has exactly these six entries,
    // and gradientsByTheme has an entry for each. The map lookup therefore returns null, and the
    // default is used, only once a new enum entry is added without a gradient.
    return gradientsByTheme[this] ?: defaultGradient
}

/**
 * Gets the name resource ID for this pass theme.
 *
 * @return Resource ID
 */
fun PassTheme.getThemeNameRes(): Int =
    when (this) {
        // The when has no else branch, so adding a PassTheme entry stops compilation until that
        // entry gets a name resource here.
        PassTheme.SILVER -> PassThemeResources.silverName
        PassTheme.HIGH_LIGHTED -> PassThemeResources.naturalName
        PassTheme.COOL -> PassThemeResources.coolName
        PassTheme.WARM -> PassThemeResources.warmName
        PassTheme.NATURAL -> PassThemeResources.naturalName
        PassTheme.SUMMER -> PassThemeResources.summerName
    }

/** Only COOL has its own title resource; every other theme uses the default one. */
fun PassTheme.getThemeTitleRes(): Int =
    when (this) {
        PassTheme.COOL -> PassThemeResources.coolTitle
        PassTheme.SUMMER -> PassThemeResources.defaultTitle
        else -> PassThemeResources.defaultTitle
    }

// region gradients
private val defaultGradient: List<Pair<Float, Color>> =
    listOf(
        0.0f to Color(4289191935L).withAlpha(0.21f),
        0.52f to Color(4280741535L).withAlpha(0.11f),
        1.0f to Color(4278958301L).withAlpha(0.24f),
    )

/**
 * Stops are built in ascending position order. NATURAL uses the same stops and alphas as
 * defaultGradient, and HIGH_LIGHTED uses the same ones as SILVER. The SILVER and HIGH_LIGHTED
 * lists end at 0.78 rather than 1.0. Changing one of a matching pair does not change the other.
 */
private val gradientsByTheme: Map<PassTheme, List<Pair<Float, Color>>> =
    mapOf(
        PassTheme.COOL to
            listOf(
                0.0f to Color(4282432255L).withAlpha(0.17f),
                0.52f to Color(4283455487L).withAlpha(0.17f),
                1.0f to Color(4284958376L).withAlpha(0.17f),
            ),
        PassTheme.WARM to
            listOf(
                0.0f to Color(4293889220L).withAlpha(0.08f),
                0.26f to Color(4293211478L).withAlpha(0.08f),
                0.51f to Color(4294865846L).withAlpha(0.16f),
                1.0f to Color(4293889220L).withAlpha(0.11f),
            ),
        PassTheme.NATURAL to
            listOf(
                0.0f to Color(4289191935L).withAlpha(0.21f),
                0.52f to Color(4280741535L).withAlpha(0.11f),
                1.0f to Color(4278958301L).withAlpha(0.24f),
            ),
        PassTheme.SILVER to
            listOf(
                0.0f to Color(4283460985L).withAlpha(0.1f),
                0.41f to Color(4283194740L).withAlpha(0.15f),
                0.78f to Color(4287929502L).withAlpha(0.22f),
            ),
        PassTheme.SUMMER to
            listOf(
                0.0f to Color(4294096706L).withAlpha(0.06f),
                0.23f to Color(4293759288L).withAlpha(0.13f),
                0.45f to Color(4294227267L).withAlpha(0.18f),
                1.0f to Color(4294227267L).withAlpha(0.08f),
            ),
        PassTheme.HIGH_LIGHTED to
            listOf(
                0.0f to Color(4283460985L).withAlpha(0.1f),
                0.41f to Color(4283194740L).withAlpha(0.15f),
                0.78f to Color(4287929502L).withAlpha(0.22f),
            ),
    )
// endregion
