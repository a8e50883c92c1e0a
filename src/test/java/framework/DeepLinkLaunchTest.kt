/*
 * Launches the splash screen under Robolectric with a link and then reads which pending flags the
 * DeepLinkRepository holds. The link arrives either as a "deeplink" extra or as a VIEW intent's
 * data. Koin is started before each test with the deep-link, auth, onboarding and navigation
 * modules plus a few bindings, and stopped after, so every test gets fresh singletons.
 */
package framework

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import appversion.AppVersionInfo
import auth.authModule
import com.aldenor.app.ui.splash.SplashActivity
import deeplink.DeepLinkRepository
import deeplink.deepLinkModule
import onboarding.onboardingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.logging2.TimberLogger
import app.navigation.di.module as navigationModule
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import startup3.AppInfoProvider

/** A notification's link opens the launcher, which routes it by its last path segment for the map to open. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkLaunchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = InMemoryPreferences()

    @Before
    fun start() {
        startKoin {
            androidContext(app)
            // The trailing module binds the logger, resources, version info and preferences for
            // the feature modules. Preferences go to this test instance's own map, so no values
            // are carried from one test to the next.
            modules(authModule, deepLinkModule, onboardingModule, navigationModule, module {
                single<app.logging2.Logger> { TimberLogger() }
                single { ResourceProvider(androidContext()) }
                factory<AppVersionInfo> { AppInfoProvider(get()) }
                single<SharedPreferencesManager> { prefs }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun open(link: String) = open(Intent(app, SplashActivity::class.java).putExtra("deeplink", link))

    /**
     * setup drives the activity through create, start, resume and visible. Draining the main
     * looper lets work posted during launch finish before the repository is read from the same
     * Koin context the activity used.
     */
    private fun open(intent: Intent): DeepLinkRepository {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return get(DeepLinkRepository::class.java)
    }

    @Test
    fun inboxLinkIsKeptForTheInbox() = assertTrue(open("https://links.example/app/inbox").inboxDeepLink)

    /**
     * Here the link is the data of an ACTION_VIEW intent rather than an extra, and it must raise
     * the same inbox flag.
     */
    @Test
    fun linkOpenedAsTheIntentsDataIsRoutedToo() = assertTrue(
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/app/inbox"), app, SplashActivity::class.java)).inboxDeepLink
    )

    /**
     * The voucher code is kept but the wallet flag stays down. DeepLinkTest shows that the flag
     * rises only when the code is null.
     */
    @Test
    fun walletLinkKeepsItsVoucher() {
        val repository = open("https://links.example/app/wallet?voucher=SPRING")
        assertEquals("SPRING", repository.voucherCode)
        assertFalse(repository.walletDeepLink)
    }

    /**
     * A segment that no route knows leaves the inbox, wallet and settings flags all false.
     */
    @Test
    fun unknownLinkSetsNothing() {
        val repository = open("https://links.example/app/nowhere")
        assertFalse(repository.inboxDeepLink || repository.walletDeepLink || repository.settingsDeepLink)
    }
}
