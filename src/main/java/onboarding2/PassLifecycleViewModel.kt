/*
 * Drives the pass-lifecycle onboarding. On start it tracks the opening and fills the state with
 * five fixed pages built from string resources. PageSelected events from the fragment update
 * selectedPage. finishOnboarding maps that page to a tracker enum, reports the close and pops the
 * back stack, so the reported page is the last one the user selected.
 */
package onboarding2

import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.shop2.InAppShopTracker
import app.shop3.AnimationResources
import app.ui.pricing.AnimationIds
import app.ui.snackbar.BaseUdfViewModel

internal class PassLifecycleViewModel(
    private val resourceProvider: ResourceProvider,
    private val shopTracker: InAppShopTracker,
    private val router: NavigationController,
) : BaseUdfViewModel<PassLifecycleEvent, PassLifecycleState>(PassLifecycleState()) {
    override val screenName: String = "PassLifecycleViewModel"
    /**
     * Changed only by handleViewEvent; if no PageSelected arrives it stays 0, so closing reports
     * MATCH_YOUR_STYLE.
     */
    private var selectedPage: Int = 0

    /**
     * The base start runs first, then the open event is tracked, then the state gets its items,
     * which triggers the fragment's render.
     */
    override fun start() { super.start(); shopTracker.trackLearnAboutPassesOpened(); updateState { it.copy(lifecycleItems = createLifecycleItems()) } }

    /**
     * The list order must match the indices in toShopPageType. Only the last page has
     * isAnimationLooped false, so its animation plays once.
     */
    fun createLifecycleItems(): List<PassLifecycleItem> = listOf(
        PassLifecycleItem(resourceProvider.getString(ResourceIds.xk), resourceProvider.getString(ResourceIds.wk), AnimationResources(AnimationIds.matchYourStyle), true),
        PassLifecycleItem(resourceProvider.getString(ResourceIds.zk), resourceProvider.getString(ResourceIds.yk), AnimationResources(AnimationIds.skipTheMath), true),
        PassLifecycleItem(resourceProvider.getString(ResourceIds.Bk), resourceProvider.getString(ResourceIds.Ak), AnimationResources(AnimationIds.trackYourUsage), true),
        PassLifecycleItem(resourceProvider.getString(ResourceIds.Dk), resourceProvider.getString(ResourceIds.Ck), AnimationResources(AnimationIds.manageYourPass), true),
        PassLifecycleItem(resourceProvider.getString(ResourceIds.Fk), resourceProvider.getString(ResourceIds.Ek), AnimationResources(AnimationIds.moveYourWay), false)
    )

    /**
     * Positions 0 to 4 map to the five pages in list order; any other value, such as -1 or 5, maps
     * to UNKNOWN.
     */
    fun toShopPageType(pagePosition: Int): InAppShopTracker.LearnAboutPassesPage = when (pagePosition) { 0 -> InAppShopTracker.LearnAboutPassesPage.MATCH_YOUR_STYLE; 1 -> InAppShopTracker.LearnAboutPassesPage.SKIP_THE_MATH; 2 -> InAppShopTracker.LearnAboutPassesPage.TRACK_YOUR_USAGE; 3 -> InAppShopTracker.LearnAboutPassesPage.MANAGE_YOUR_PASS; 4 -> InAppShopTracker.LearnAboutPassesPage.MOVE_YOUR_WAY; else -> InAppShopTracker.LearnAboutPassesPage.UNKNOWN }

    fun finishOnboarding() { shopTracker.trackLearnAboutPassesClosed(toShopPageType(selectedPage)); router.popBackStack() }

    /**
     * Re-declared as public so the fragment can forward page selections.
     */
    public override fun sendEvent(event: PassLifecycleEvent) = super.sendEvent(event)

    /**
     * The only event type stores the position; it does not change the state, so no render follows.
     */
    override fun handleViewEvent(event: PassLifecycleEvent) { when (event) { is PassLifecycleEvent.PageSelected -> selectedPage = event.position } }
}
