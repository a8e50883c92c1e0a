/*
 * Loads the article for each id pushed into Input, fills the title, price and description fields
 * from it, and keeps the article for the buy step. A failed load emits articleNotFound. On buy, a
 * non-subscription opens ArticleShareEvent at once. A subscription first asks the plan repository,
 * then either emits activeSubscription or opens the same event.
 */
package com.aldenor.app.ui.shop.packages.detail

import androidx.databinding.ObservableField
import app.article.Article
import app.article.format.ArticleDescriptions
import app.pricing.api.PlanRepository
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * A package's detail (PackageDetailFragment): the article asked for, with its title, price and what it gives;
 * buying opens the checkout, but a subscription while the rider already has one shows the active subscription
 * dialog; an article that can't be loaded is not found.
 */
class PackageDetailViewModel(
    private val shopUseCase: ShopUseCase,
    private val planRepository: PlanRepository,
    private val articleDescriptions: ArticleDescriptions,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    class Input {
        /**
         * A PublishRelay, so ids pushed before onViewCreated subscribes are not replayed; each id
         * it receives starts a new load.
         */
        val articleId: Relay<String> = PublishRelay.create()
    }

    class Output(val activeSubscription: Observable<Unit>, val articleNotFound: Observable<Unit>)

    private val activeSubscription = PublishRelay.create<Unit>()
    private val articleNotFound = PublishRelay.create<Unit>()

    val input = Input()
    val output = Output(activeSubscription, articleNotFound)

    val title = ObservableField<String>()
    val price = ObservableField<String>()
    val description = ObservableField<String>()

    /**
     * Null until a load succeeds, and onBuyClicked returns early while it is null. A later load
     * replaces it.
     */
    private var article: Article? = null

    override fun onViewCreated() {
        disposeOnDestroy(input.articleId.subscribe(::load))
    }

    private fun load(articleId: String) {
        // Handed to disposeOnPause, while the input subscription above is kept until destroy.
        disposeOnPause(
            shopUseCase.getArticle(articleId)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ show(it.article) }, { articleNotFound.accept(Unit) })
        )
    }

    private fun show(article: Article) {
        this.article = article
        title.set(articleDescriptions.titleText(article))
        price.set(articleDescriptions.priceWithInterval(article))
        description.set(articleDescriptions.fullPriceText(article))
    }

    fun onBuyClicked() {
        val article = article ?: return
        if (!article.isSubscription) {
            navigator.onNext(AppNavigationEvent.ArticleShareEvent(article.id))
            return
        }
        // An error from the repository counts as false, which leads to the share event; true emits
        // activeSubscription instead.
        disposeOnPause(
            planRepository.isTrialAvailable()
                .onErrorReturnItem(false)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe { hasActiveSubscription ->
                    if (hasActiveSubscription) activeSubscription.accept(Unit)
                    else navigator.onNext(AppNavigationEvent.ArticleShareEvent(article.id))
                }
        )
    }
}
