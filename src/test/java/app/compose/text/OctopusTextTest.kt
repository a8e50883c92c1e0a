package app.compose.text

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OctopusTextTest {

    @Test
    fun aLinkWhoseWordsAreNotInTheTextIsRefusedWithAWarning() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent { OctopusTheme { OctopusText(text = "Read the terms", links = listOf(TextLink("privacy") {})) } }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("Invalid link config. Link parameters are missing from the text!", ShadowToast.getTextOfLatestToast())
    }
}
