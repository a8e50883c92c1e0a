/*
 * Checks the hand-kept resource id tables against the app's real resources under Robolectric. One
 * test reads every static int field of the listed table classes by reflection and checks the
 * resource type its id resolves to. The others read strings, a layout, a raw file, styled
 * attribute indices and name lookups through the tables and ResourceProvider.
 */
package app.resources

import android.content.Context
import android.view.LayoutInflater
import app.featureflags2.AttrIds
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.resources.ids.AnimationResources
import app.resources2.ResourceProvider
import com.aldenor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class IdTablesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The type number inside an id (0x7fTTEEEE) as aapt lays the types out (values/public.xml). */
    private val typeByNumber = mapOf(
        0x04 to "attr", 0x06 to "color", 0x07 to "dimen", 0x08 to "drawable", 0x0a to "id",
        0x0d to "layout", 0x12 to "raw", 0x13 to "string", 0x14 to "style",
    )

    /**
     * Fully qualified class names, loaded by reflection below; a name that cannot be loaded makes
     * Class.forName throw and fails the test.
     */
    private val numericTables = listOf(
        "app.resources.ResourceIds", "app.featureflags2.ViewIds", "app.featureflags2.LayoutIds",
        "app.featureflags2.StringIds", "app.featureflags2.ColorIds", "app.featureflags2.DimenIds",
        "app.featureflags2.ResourceIdBlockD", "app.featureflags2.ResourceIdBlockE", "app.featureflags2.ResourceIdBlockF",
        "app.res.DimenIds", "app.res.LayoutIds", "app.res.MiscIds", "app.res.ViewIds",
        "app.resources.ids.AnimationResources", "app.resources.ids.HelmetIds", "app.resources.ids.ImageResources",
        "app.resources.ids.ViewIds", "app.resources.layout.ButtonIds", "app.resources.layout.IconIds",
        "app.resources.layout.InboxLayoutIds", "app.resources.layout.TitleStringIds", "app.resources3.DrawableIds",
        "app.strings.StringIds",
    )

    @Test
    fun numericIdsInTheTablesResolveToResourcesOfTheirType() {
        var checked = 0
        for (table in numericTables) {
            for (field in Class.forName(table).declaredFields) {
                // Only static int fields are read as ids; every other field is skipped.
                if (field.type != Int::class.javaPrimitiveType || !Modifier.isStatic(field.modifiers)) continue
                val id = field.getInt(null)
                // Only values whose top byte is 0x7f, the app package in Android's 0xPPTTEEEE id
                // layout, are checked; other values are skipped.
                if (id ushr 24 != 0x7f) continue
                // The type byte picks the expected type name. For 0x7f0d0001, (id shr 16) and 0xff
                // is 0x0d, so "layout" is expected. A type number absent from the map gives null,
                // and the assertion fails.
                val expected = typeByNumber[(id shr 16) and 0xff]
                assertEquals("$table.${field.name}", expected, context.resources.getResourceTypeName(id))
                checked++
            }
        }
        // Attribute ids are checked separately from the tables.
        for (id in AttrIds.attrIds) assertEquals("attr", context.resources.getResourceTypeName(id))
        // Keeps the loop from passing while checking too few fields.
        assertTrue(checked > 1800)
        assertEquals("Open %1\$s", context.getString(app.resources.layout.TitleStringIds.titleText))
        // getDimension returns pixels, so the id must resolve to 24dp scaled by the display
        // density.
        assertEquals(24f * context.resources.displayMetrics.density,
            context.resources.getDimension(app.res.DimenIds.spacingLargeId), 0.01f)
    }

    @Test
    fun namesReadThroughTheTablesAreRealResources() {
        assertEquals("Got it", context.getString(ResourceIds.gotIt))
        assertEquals("id", context.resources.getResourceTypeName(ViewIds.fragmentContainer))
        assertNotNull(LayoutInflater.from(context).inflate(LayoutIds.item_after_ride_survey_answer, null))
        // The raw animation's first byte must be '{', the opening of a JSON object.
        context.resources.openRawResource(AnimationResources.welcome).use { assertEquals('{'.code, it.read()) }
    }

    @Test
    fun expirationIndicatorColorsAreReadAtTheirPositions() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.expirationIndicatorBackgroundColor, "#ff00ff00")
            .addAttribute(R.attr.expirationIndicatorProgressColor, "#ffff0000")
            .build()
        // The indices read below are positions in the AttrIds.EXPIRATION_INDICATOR array, so each
        // must match its attribute's place there. recycle hands the TypedArray back.
        val a = context.obtainStyledAttributes(attrs, AttrIds.EXPIRATION_INDICATOR)
        assertEquals(0xff00ff00.toInt(), a.getColor(AttrIds.EXPIRATION_INDICATOR_BACKGROUND_COLOR, 0))
        assertEquals(0xffff0000.toInt(), a.getColor(AttrIds.EXPIRATION_INDICATOR_PROGRESS_COLOR, 0))
        a.recycle()
    }

    @Test
    fun resourceProviderLooksStringsUpByName() {
        val provider = ResourceProvider(context)
        assertEquals("Got it", provider.getStringOrDefault("gotIt", "fallback"))
        // An unknown name gives the default instead of failing.
        assertEquals("fallback", provider.getStringOrDefault("no_such_string", "fallback"))
        assertEquals(R.string.gotIt, provider.getStringResourceId("gotIt"))
        // No seasonal variant of the string: the base string is shown.
        assertEquals("Got it", provider.getSeasonalString(ResourceIds.gotIt, "halloween"))
    }
}
