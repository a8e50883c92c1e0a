package appdata

import org.robolectric.RuntimeEnvironment
import app.resources2.ResourceProvider
import com.aldenor.legacy.dto.AppProblemTypeDTO
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A problem type read from JSON keeps the server's title when the app has no localized `chip_` string for its code. */
@RunWith(RobolectricTestRunner::class)
class AppProblemTypeDTOTest {
    @Test
    fun theServerTitleStandsWithoutALocalizedString() {
        val dto = Moshi.Builder().build().adapter(AppProblemTypeDTO::class.java)
            .fromJson("""{"damageCode":"FLAT_TIRE","title":"Flat tire","description":"d"}""")!!

        val type = dto.toAppProblemType(ResourceProvider(RuntimeEnvironment.getApplication()), true)

        assertEquals("FLAT_TIRE", type.damageCode)
        assertEquals("Flat tire", type.localizedTitle)
    }
}
