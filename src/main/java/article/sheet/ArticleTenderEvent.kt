package article.sheet

/**
 * RenderArticle only stores the id; the content is fetched later.
 */
sealed interface ArticleTenderEvent {
    /**
     * Renders the tender article content.
     */
    data class RenderArticle(val articleId: String?) : ArticleTenderEvent

    /**
     * Resets the ErrorEvent (if any).
     */
    object ResetEvent : ArticleTenderEvent
}
