package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import app.shop2.ShopFeatureFlags
import com.aldenor.app.R
import com.aldenor.shell.model.UserLocation
import com.aldenor.shop.ShopActivity
import com.aldenor.wallet.WalletActivity
import destinations.ShopRouter
import fakelocationdata.FakeLocationDataSourceImpl
import featureflags.FeatureFlagRepository
import java.time.Duration
import org.junit.Assert.assertNull
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until read gives a value, and returns it. */
internal fun <T : Any> await(read: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        read()?.let { return it }
        Thread.sleep(20)
    }
    error("not shown in time")
}

/** The next activity the app starts of this class (others started before it are passed over). */
internal fun started(activity: Activity, target: Class<*>): Intent = await {
    generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
}

/**
 * From the started app's wallet, its shop entry to the shop home (the new design's shop), the day pass's tab (which opens
 * no checkout), then its page's action: the checkout sheet over the shop, whose button pays. open sets up a screen the
 * test closes; returns the shop.
 */
internal fun payTheDayPassFromTheWallet(open: (Class<out Activity>, Intent?) -> Activity): ShopActivity {
    // The router reads the flag in the store of the Koin it first knew.
    val store = FeatureFlagRepository::class.java.getDeclaredField("preferences").apply { isAccessible = true }
        .get(ShopRouter.featureFlags as FeatureFlagRepository) as SharedPreferencesManager
    val flag = FeatureFlagRepository.PREFIX + ShopFeatureFlags.newDesignFlag.key
    store.putBoolean(flag, true)
    val wallet = open(WalletActivity::class.java, null)
    FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
    val shopEntry = wallet.getString(ResourceIds.wallet_empty_shop_title)
    await { shopEntry.takeIf { it in texts(wallet) } }
    click(wallet, shopEntry)
    val shop = open(ShopActivity::class.java, started(wallet, ShopActivity::class.java)) as ShopActivity
    store.putBoolean(flag, false)

    await { "Day pass".takeIf { it in texts(shop) } }
    click(shop, "Day pass")
    val action = await { nodes(shop).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "shop_action_button_tag" } }
    assertNull("a tab opens no checkout", shop.supportFragmentManager.findFragmentByTag("checkout.ui.CheckoutFragment"))
    fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)
    tree(action).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    val sheet = { shop.supportFragmentManager.findFragmentByTag("checkout.ui.CheckoutFragment")?.view }
    await { sheet()?.findViewById<View>(R.id.checkout_content)?.takeIf { it.visibility == View.VISIBLE } }
    sheet()!!.findViewById<View>(R.id.checkout_button).callOnClick()
    return shop
}
