/*
 * Drives DeepLinkActions directly, without an activity, and reads the results back from
 * DeepLinkRepository. Both are resolved from one Koin context, built for each test from the
 * deep-link module and an in-memory preferences store.
 */
package framework

import app.result.SharedPreferencesManager
import deeplink.DeepLinkActions
import deeplink.DeepLinkRepository
import deeplink.deepLinkModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get

class DeepLinkTest {
    private val prefs = InMemoryPreferences()

    @Before
    fun start() {
        startKoin { modules(deepLinkModule, module { single<SharedPreferencesManager> { prefs } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun openedLinkIsPendingForItsScreen() {
        get<DeepLinkActions>(DeepLinkActions::class.java).openInbox()
        assertTrue(get<DeepLinkRepository>(DeepLinkRepository::class.java).inboxDeepLink)
    }

    /**
     * A non-null code is stored and leaves the wallet flag false. Calling again with null raises
     * the flag.
     */
    @Test
    fun voucherCodeIsStoredWithoutRaisingTheWalletLink() {
        val actions = get<DeepLinkActions>(DeepLinkActions::class.java)
        val repository = get<DeepLinkRepository>(DeepLinkRepository::class.java)
        actions.openVoucherCode("SPRING")
        assertEquals("SPRING", repository.voucherCode)
        assertFalse(repository.walletDeepLink)
        actions.openVoucherCode(null)
        assertTrue(repository.walletDeepLink)
    }

    /**
     * A null article and a null link keep the earlier article id "a1". The shop link, however, is
     * reset to an empty string instead of staying "shop".
     */
    @Test
    fun shopLinkWithoutArticleKeepsTheStoredArticle() {
        val actions = get<DeepLinkActions>(DeepLinkActions::class.java)
        val repository = get<DeepLinkRepository>(DeepLinkRepository::class.java)
        actions.openInAppShopArticle("a1", "shop")
        actions.openInAppShopArticle(null, null)
        assertEquals("a1", repository.inAppShopArticleId)
        assertEquals("", repository.inAppShopDeepLink)
    }
}
