/*
 * Starts Koin with onboardingModule, a resource provider and a PermissionRepository proxy that
 * records each called method's name and answers with a completed Completable. The test first reads
 * the map_flow_graph XML to find the activity class that its privacyActivity destination names. It
 * then builds that activity, taps views found by their text, and checks the started intent, the
 * repository calls and that the activity finishes.
 */
package onboarding

import android.content.Intent
import app.permission.PermissionRepository
import app.resources2.ResourceProvider
import com.aldenor.app.R
import com.aldenor.app.ui.map.privacy.PrivacyActivity
import io.reactivex.Completable
import java.lang.reflect.Proxy
import onboarding.onboardingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.xmlpull.v1.XmlPullParser

/**
 * Namespace of android: attributes, needed by both the id and the name lookups on the graph's
 * tags.
 */
private const val ANDROID = "http://schemas.android.com/apk/res/android"

/** The map's privacy destination opens the changed policy: its link opens the policy page, Accept keeps it with every consent and closes. */
@RunWith(RobolectricTestRunner::class)
class PrivacyUpdateScreenTest {
    /**
     * Repository method names, in call order.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        startKoin {
            modules(onboardingModule, module {
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
                single<PermissionRepository> {
                    // Every method answers Completable.complete(), so a repository method with any
                    // other return type would throw when called.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PermissionRepository::class.java)) { _, method, _ ->
                        calls += method.name
                        Completable.complete()
                    } as PermissionRepository
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theMapsPrivacyDestinationShowsThePolicyAndAcceptingClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        val graph = app.resources.getXml(R.xml.map_flow_graph)
        var screen: String? = null
        // Walks every parse event up to the end of the document. 0 is the default for a missing
        // android:id, so tags without one never match; if several tags matched, the last name
        // would win.
        while (graph.next() != XmlPullParser.END_DOCUMENT) {
            if (graph.eventType == XmlPullParser.START_TAG && graph.getAttributeResourceValue(ANDROID, "id", 0) == R.id.privacyActivity) {
                screen = graph.getAttributeValue(ANDROID, "name")
            }
        }
        assertEquals(PrivacyActivity::class.java.name, screen)

        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // findViewsWithText matches views whose text contains the string, ignoring case; the first
        // match is clicked, and first() throws when there is none.
        fun tap(text: Int) = ArrayList<android.view.View>().also {
            activity.window.decorView.findViewsWithText(it, activity.getString(text), android.view.View.FIND_VIEWS_WITH_TEXT)
        }.first().performClick()

        tap(R.string.privacy_update_link)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The message is the URL itself, so a failure shows where the link pointed.
        assertTrue(page.dataString, page.dataString!!.contains("privacy-policy"))

        tap(R.string.privacy_update_accept)
        ShadowLooper.idleMainLooper()
        // Accepting makes exactly one repository call, observeRationale.
        assertEquals(listOf("observeRationale"), calls)
        assertTrue(activity.isFinishing)
    }
}
