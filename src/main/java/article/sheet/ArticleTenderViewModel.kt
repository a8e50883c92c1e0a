/*
 * Fetches an article through the shop use case and turns its tender into bullet-point text for a
 * bottom sheet, publishing it by state updates. A RenderArticle event only stores the ID; the
 * fetch runs in release(), so that event must come first. A missing ID, a failed fetch and an
 * article without a tender each stop loading and set ErrorEvent.NoError, which ResetEvent clears.
 */
package article.sheet

import app.article.Article
import app.article.format.ArticleDescriptions
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop2.ShopUseCase
import app.ui.snackbar.BaseUdfViewModel
import app.logging.Logger

class ArticleTenderViewModel(
    private val shopUseCase: ShopUseCase,
    private val articleDescriptions: ArticleDescriptions,
    private val resourceProvider: ResourceProvider,
    private val schedulerProvider: SchedulerProvider
) : BaseUdfViewModel<ArticleTenderEvent, ArticleTenderState>(
    initialState = ArticleTenderState()
) {

    override val screenName = "ArticleDetailTenderViewModel"

    /**
     * Made public so callers outside the class hierarchy can send events.
     */
    public override fun sendEvent(event: ArticleTenderEvent) = super.sendEvent(event)

    /**
     * Set only by RenderArticle and read by release(); it stays null until that event arrives.
     */
    private var articleId: String? = null

    override fun handleViewEvent(event: ArticleTenderEvent) {
        when (event) {
            is ArticleTenderEvent.RenderArticle -> articleId = event.articleId
            ArticleTenderEvent.ResetEvent -> updateState { it.copy(errorEvent = null) }
        }
    }

    override fun release() {
        super.release()
        // Loading is set back to true first, so a repeated call shows loading until the new result
        // lands.
        updateState { it.copy(isLoading = true) }

        // The local copy lets the null check smart-cast the mutable property.
        val articleId = articleId
        if (articleId == null) {
            Logger.warn("The article ID in the tender bottom sheet is null. This should never happen")
            updateState { it.copy(isLoading = false, errorEvent = ErrorEvent.NoError) }
            return
        }

        // Results are observed on the main-thread scheduler before either callback updates state.
        shopUseCase
            .getArticle(articleId)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = {
                    showTenderDetails(it.article)
                },
                onError = {
                    Logger.error(it)
                    updateState { it.copy(isLoading = false, errorEvent = ErrorEvent.NoError) }
                }
            )
    }

    private fun showTenderDetails(article: Article) {
        // An article without a tender stops loading and emits the same error event used for a
        // failed fetch.
        val tender = article.tender ?: run {
            updateState { it.copy(isLoading = false, errorEvent = ErrorEvent.NoError) }
            return
        }
        // The title reuses the secondary call-to-action text, and the subtitle formats the
        // article's title text into a resource string.
        val title = articleDescriptions.secondaryCtaText(article)
        val subtitle = resourceProvider.getStringWithArgs(ResourceIds.article_tender_subtitle, articleDescriptions.titleText(article))
        val tenderImageResId = articleDescriptions.tenderIconId(article)

        // Bullet numbers are the fixed strings "1" to "3", and each content line formats
        // tender.label into its own resource.
        val uiState = ArticleTenderUiState(
            title = title,
            subtitle = subtitle,
            imageResId = tenderImageResId,
            firstBulletPoint = "1",
            firstBulletPointContent = resourceProvider.getStringWithArgs(ResourceIds.article_tender_first_bullet, tender.label),
            secondBulletPoint = "2",
            secondBulletPointContent = resourceProvider.getStringWithArgs(ResourceIds.article_tender_second_bullet, tender.label),
            thirdBulletPoint = "3",
            thirdBulletPointContent = resourceProvider.getStringWithArgs(ResourceIds.article_tender_third_bullet, tender.label)
        )
        updateState {
            it.copy(
                uiState = uiState,
                isLoading = false
            )
        }
    }
}
