package app.resources2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.result.hasAllPermissions
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Core Android resource utilities.
 *
 * Provides access to Android resources (strings, colors, dimensions, etc.)
 * and common Android SDK operations.
 */
class ResourceProvider(private val context: Context) {
    val primaryLocale: Locale
        get() = context.resources.configuration.locales.get(0)

    fun getColor(@ColorRes resourceIdentifier: Int): Int = ContextCompat.getColor(context, resourceIdentifier)

    fun getDimensionSize(@DimenRes resourceIdentifier: Int): Int =
        context.resources.getDimensionPixelSize(resourceIdentifier)

    /**
     * Returns 0 when no drawable has that name.
     */
    @DrawableRes
    fun getDrawableId(
        drawableName: String,
    ): Int = context.resources.getIdentifier(
        drawableName,
        "drawable",
        context.packageName,
    )

    fun getFormattedString(
        @StringRes resourceIdentifier: Int,
        vararg arguments: Pair<String, String>,
    ): String = context.formatString(resourceIdentifier, *arguments)

    fun Context.formatString(
        @StringRes resId: Int,
        vararg placeholders: Pair<String, String>,
    ): String {
        // Placeholders are replaced literally and in the order given, so an earlier replacement
        // can create text a later pair then matches.
        var string = this.getString(resId)
        placeholders.forEach { string = string.replace(it.first, it.second) }
        return string
    }
    
    /**
     * Look up a string by its resource name, or return [defaultValue] if there is none.
     */
    @SuppressLint("DiscouragedApi")
    fun getStringOrDefault(
        localizeKey: String,
        defaultValue: String,
    ): String {
        val key =
            context.resources.getIdentifier(localizeKey, "string", context.packageName)
        // getIdentifier returns 0 when no string of that name exists in the app package.
        return if (key != 0) {
            context.getString(key)
        } else {
            defaultValue
        }
    }

    /**
     * Get seasonal string resource ID.
     * 
     * Loads the base resource ID and then attempts to find a seasonal variant
     * by prefixing the resource entry name with the season.
     * 
     * For example, if res points to `@string/subtitle` and season is "autumn",
     * it will try to find `@string/autumn_subtitle`.
     * 
     * If no seasonal variant exists, the original res is returned.
     * 
     * @param res The base string resource ID
     * @param season The season name (e.g., "autumn"), or null for base resource
     * @return The seasonal resource ID, or the base ID if no variant exists
     */
    fun getSeasonalResourceId(@StringRes res: Int, season: String?): Int {
        return resolveSeasonalResourceId(res, season) { "${it}_" }
    }

    /**
     * Alternate prefix scheme for seasonal resources.
     *
     * This method prepends `season_{season}_` to the entry name, so for example
     * `@string/title` becomes `@string/season_autumn_title`. If no resource of the
     * same type has that name, it falls back to a drawable of that name.
     *
     * @param stringRes The base resource ID (string, drawable, etc.)
     * @param season Season name (e.g. "autumn"), or null
     * @return Seasonal resource ID, or [stringRes] if no variant found
     */
    @StringRes
    fun getSeasonalResourceIdWithPrefix(@AnyRes stringRes: Int, season: String?): Int {
        return resolveSeasonalResourceId(stringRes, season) { "season_${it}_" }
    }

    fun resolveSeasonalResourceId(
        id: Int,
        season: String?,
        prefix: (String) -> String
    ): Int {
        val resources = context.resources
        // Type and package come from the base id, so the seasonal variant is looked up in the same
        // package and the same resource type first.
        val type = resources.getResourceTypeName(id)
        val packageName = resources.getResourcePackageName(id)
        val entryName = resources.getResourceEntryName(id)

        // A null or empty season never triggers a lookup and returns the base id unchanged.
        return if (!season.isNullOrEmpty()) {
            // Example: base "subtitle" with season "autumn" and the "season_${it}_" prefix gives
            // "season_autumn_subtitle".
            val seasonalName = prefix(season) + entryName
            val seasonalId = resources.getIdentifier(seasonalName, type, packageName)
            if (seasonalId != 0) {
                return seasonalId
            }
            // Fall back to a drawable of the same name
            val seasonalDrawableId = resources.getIdentifier(seasonalName, "drawable", packageName)
            if (seasonalDrawableId != 0) {
                return seasonalDrawableId
            }
            id
        } else {
            id
        }
    }

    /**
     * Get seasonal string directly.
     * 
     * Looks up the `season_{season}_` variant of the string and falls back to
     * the base string if there is none.
     * 
     * @param stringRes The base string resource ID
     * @param season The season name (e.g., "autumn"), or null for base resource
     * @return The seasonal string, or the base string if no variant exists
     */
    fun getSeasonalString(@StringRes stringRes: Int, season: String?): String {
        // Returning early skips the three name lookups in resolveSeasonalResourceId for the common
        // no-season case.
        if (season.isNullOrEmpty()) {
            return context.getString(stringRes)
        }
        
        val seasonalId = resolveSeasonalResourceId(stringRes, season) { "season_${it}_" }
        // If the resolver falls back to an id of another type, the base string is used instead.
        val resources = context.resources
        return if (resources.getResourceTypeName(seasonalId) == resources.getResourceTypeName(stringRes)) {
            context.getString(seasonalId)
        } else {
            context.getString(stringRes)
        }
    }
    
    fun getString(
        @StringRes stringRes: Int,
    ): String = context.getString(stringRes)

    fun getStringWithArgs(
        @StringRes resourceIdentifier: Int,
        vararg arguments: Any,
    ): String = if (arguments.isNotEmpty()) {
        context.getString(resourceIdentifier, *arguments)
    } else {
        context.getString(resourceIdentifier)
    }

    @SuppressLint("DiscouragedApi")
    @StringRes
    fun getStringResourceId(res: String): Int = context.resources.getIdentifier(
        res,
        "string",
        context.packageName
    )

    fun hasPermissions(permissions: List<String>): Boolean {
        return context.hasAllPermissions(permissions)
    }

    val isAndroid13OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
