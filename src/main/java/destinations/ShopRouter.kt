/*
 * Maps route tags to the screen, bottom-sheet or dialog routes that the navigation layer opens,
 * and returns null for tags it does not handle. Most shop screens are ScreenRoutes hosted in
 * ShopActivity, all using the same default and alternate transition pairs and a false last
 * argument. Micro-pass screens use MicroPassesActivity, and the error state opens the onboarding
 * activity. Each resolve re-reads the new-design feature flag for LoadingState and
 * ArticleDestination, so toggling the flag changes later routes. State objects from the pricing
 * API (loading, error, idle) are matched as tags alongside the destination classes.
 */
package destinations

import android.content.DialogInterface
import app.pelsaLin.PelsaLinFragment
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createBottomSheet
import app.navigation5.createDefaultPair
import app.navigation5.createDialog
import app.navigation5.toBundle
import app.pricing.api.ErrorState
import app.pricing.api.IdleState
import app.pricing.api.LoadingState
import app.shop.onboarding.ShopOnboardingFragment
import app.shop2.ShopFeatureFlags
import article.detail.state.BenefitsFragment
import article.sheet.ArticleSheetFragment
import com.aldenor.shop.ShopActivity
import com.aldenor.shop.presentation.micropasses.MicroPassesActivity
import com.aldenor.shop.presentation.onboarding.ShopOnboardingActivity
import featureflags.FeatureFlagUseCase
import micropassdetail.PelsaLinDetailFragment
import onboarding2.OnboardingFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import purchase.success2.PurchaseSuccessFragment
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import shop.ShopHomeScreenFragment
import shop.list.ShopListFragment

/**
 * A singleton lookup; KoinComponent lets it pull dependencies, since an object has no constructor
 * to inject them through.
 */
object ShopRouter : DestinationLookup, KoinComponent {

    /**
     * Koin injects this lazily on first access, so a module must provide FeatureFlagUseCase before
     * resolve reaches a flag check.
     */
    val featureFlags: FeatureFlagUseCase by inject()

    /**
     * Dispatches on the tag's runtime type; the first matching branch wins and any unlisted tag
     * yields null.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is LoadingState -> {
            // With the new design on, loading opens the home screen fragment; otherwise it opens
            // the list fragment, and neither route passes extras.
            if (featureFlags.isEnabled(ShopFeatureFlags.newDesignFlag)) ScreenRoute(
                activityClass = ShopActivity::class.java,
                fragmentClass = ShopHomeScreenFragment::class.java,
                extras = null,
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                false,
            )
            else ScreenRoute(
                activityClass = ShopActivity::class.java,
                fragmentClass = ShopListFragment::class.java,
                extras = null,
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                false,
            )
        }
        is SimpleDestination -> ScreenRoute(
            activityClass = ShopActivity::class.java,
            fragmentClass = OnboardingFragment::class.java,
            extras = null,
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair(),
            false,
        )
        is ArticleDestination -> {
            // With the new design, the home screen gets only articleId. With the old design,
            // BenefitsFragment also receives isFakePass under the key isFakeArticle, so
            // ArticleDestination("42") gives articleId=42 and isFakeArticle=false.
            if (featureFlags.isEnabled(ShopFeatureFlags.newDesignFlag)) ScreenRoute(
                activityClass = ShopActivity::class.java,
                fragmentClass = ShopHomeScreenFragment::class.java,
                extras = mapOf("articleId" to destination.articleId).toBundle(),
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                false,
            )
            else ScreenRoute(
                activityClass = ShopActivity::class.java,
                fragmentClass = BenefitsFragment::class.java,
                extras = mapOf("articleId" to destination.articleId, "isFakeArticle" to destination.isFakePass).toBundle(),
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                false,
            )
        }
        is HowToStepDestination -> ScreenRoute(
            activityClass = ShopActivity::class.java,
            fragmentClass = PurchaseSuccessFragment::class.java,
            extras = mapOf("articleId" to destination.articleId).toBundle(),
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair(),
            false,
        )
        is PelsaLinDetailDestination -> ScreenRoute(
            MicroPassesActivity::class.java,
            PelsaLinDetailFragment::class.java,
            extras = mapOf("articleId" to destination.articleId).toBundle(),
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair(),
            false,
        )
        is ArticleSheetDestination -> {
            // Unlike the screen routes, the article sheet receives its id under the key
            // extra_article_id rather than articleId; the null and true values are positional
            // BottomSheetRoute arguments.
            BottomSheetRoute(
                ArticleSheetFragment::class.java,
                null,
                extras = mapOf("extra_article_id" to destination.articleId).toBundle(),
                null,
                true
            )
        }
        is ErrorState -> ScreenRoute(
            activityClass = ShopOnboardingActivity::class.java,
            fragmentClass = ShopOnboardingFragment::class.java,
            extras = null,
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair(),
            false,
        )
        is BottomSheetDestination -> createBottomSheet(destination.dialogFragment)
        is PositiveButtonDialogDestination -> {
            // Adapts the Kotlin lambda to a DialogInterface.OnClickListener and discards the
            // dialog and button-index arguments; the destination's content becomes the dialog
            // message.
            createDialog(
                title = destination.title,
                message = destination.content,
                positiveButtonText = destination.buttonText,
                positiveButtonClick = DialogInterface.OnClickListener { _, _ ->
                    destination.onButtonClick()
                }
            )
        }
        is IdleState -> ScreenRoute(
            MicroPassesActivity::class.java,
            PelsaLinFragment::class.java,
            extras = null,
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair(),
            false,
        )
        is SubscriptionAlreadyRunningDestination -> createBottomSheet(destination.octopusBottomSheetConfig)
        else -> null
    }
}
