package articledetail

import androidx.lifecycle.ViewModel
import app.article.format.ArticleDescriptions
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase

/**
 * Bound in the shop module; no screen asks for it yet (the article detail screen is
 * BenefitsFragment with BenefitsViewModel).
 */
class ArticleDetailViewModel(
    private val shopUseCase: ShopUseCase,
    private val articleDescriptions: ArticleDescriptions,
    private val resourceProvider: ResourceProvider,
    private val shopTracker: InAppShopTracker,
    private val schedulerProvider: SchedulerProvider,
    private val navigationController: NavigationController,
) : ViewModel()
