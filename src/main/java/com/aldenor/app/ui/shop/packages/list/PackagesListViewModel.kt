/*
 * Fetches the shop list on each resume and maps it to list rows: toItems builds a header, an
 * optional subscription row and one row per article, and pushes them on itemsRelay. A failed fetch
 * emits showErrorEvent instead. Row clicks go out through navigator.
 */
package com.aldenor.app.ui.shop.packages.list

import app.article.format.ArticleDescriptions
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import app.shop3.ShopListData
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The packages list (PackagesListFragment): the header, the rider's active subscription, then the zone's passes,
 * Rheinbahn tickets apart; a pass opens its detail, the subscription its details; a failed load shows the error.
 */
class PackagesListViewModel(
    private val shopUseCase: ShopUseCase,
    private val articleDescriptions: ArticleDescriptions,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Behavior relay, so a view that subscribes again gets the last rows at once.
     */
    private val itemsRelay = BehaviorRelay.create<List<ShopItem>>()
    private val showErrorRelay = PublishRelay.create<Unit>()

    val items: Observable<List<ShopItem>> = itemsRelay
    val showErrorEvent: Observable<Unit> = showErrorRelay

    override fun onViewResumed() {
        // Disposed on pause, so each resume fetches afresh and a result that arrives after the
        // pause is dropped.
        disposeOnPause(
            shopUseCase.fetchShopListDataOld()
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ itemsRelay.accept(toItems(it)) }, { showErrorRelay.accept(Unit) })
        )
    }

    private fun toItems(data: ShopListData): List<ShopItem> {
        val openArticle = { articleId: String -> navigator.onNext(AppNavigationEvent.ArticleEvent(articleId)) }
        val subscription = ShopItem.ActiveSubscription { navigator.onNext(AppNavigationEvent.OpenChatEvent) }
        // The header comes first, then the subscription row only when hasActiveSubscription, then
        // the articles in fetched order; with neither, the list is only the header.
        return listOf(ShopItem.Header) + listOfNotNull(subscription.takeIf { data.hasActiveSubscription }) +
            data.articles.map { article ->
                val title = articleDescriptions.titleText(article)
                val price = articleDescriptions.priceWithInterval(article)
                // A title key with this prefix picks the view type 92 row instead of 8; both rows
                // open the article by its id.
                if (article.title.key.startsWith("rheinbahn_")) ShopItem.Rheinbahn(article.id, title, price, openArticle)
                else ShopItem.Pass(article.id, title, price, openArticle)
            }
    }
}
