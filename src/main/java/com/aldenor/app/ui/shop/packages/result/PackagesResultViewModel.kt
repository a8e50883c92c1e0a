/*
 * Shows the outcome of a purchase: the view pushes an article id into searchQueryInput, and load
 * fetches that article and fills title and redeemVisibility, which the layout binds. An id equal
 * to the previous one loads once, and a failed fetch falls back to a generic title. Button clicks
 * go out through navigator.
 */
package com.aldenor.app.ui.shop.packages.result

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.article.format.ArticleDescriptions
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import com.aldenor.app.R
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The result of a bought package (PackagesResultFragment): the article handed on as the search query is the
 * rider's; a Rheinbahn ticket offers its redeem screen; done goes back to the map.
 */
class PackagesResultViewModel(
    private val shopUseCase: ShopUseCase,
    private val articleDescriptions: ArticleDescriptions,
    private val resourceProvider: ResourceProvider,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    val title = ObservableField<String>()
    val redeemVisibility = ObservableInt(View.GONE)

    /**
     * Publish relay, so ids pushed before onViewCreated subscribes are lost.
     */
    private val searchQuery = PublishRelay.create<String>()

    fun searchQueryInput(): Relay<String> = searchQuery

    override fun onViewCreated() {
        // distinctUntilChanged skips an id equal to the previous one, so a re-sent argument does
        // not reload.
        disposeOnDestroy(searchQuery.distinctUntilChanged().subscribe(::load))
    }

    private fun load(articleId: String) {
        disposeOnDestroy(
            shopUseCase.getArticle(articleId)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({
                    title.set(resourceProvider.getStringWithArgs(R.string.shop_result_title, articleDescriptions.titleText(it.article)))
                    // The button is visible only for title keys with the prefix; any other article
                    // hides it again.
                    redeemVisibility.set(if (it.article.title.key.startsWith("rheinbahn_")) View.VISIBLE else View.GONE)
                }, { title.set(resourceProvider.getString(R.string.shop_result_title_generic)) })
        )
    }

    fun onDoneClicked() {
        navigator.onNext(AppNavigationEvent.RefreshEvent)
    }

    fun onRedeemClicked() {
        navigator.onNext(AppNavigationEvent.OpenSurveyEvent)
    }
}
