/*
 * A closed set of actions for the article detail screen. Only RenderArticle carries data; the
 * others are singletons compared by identity.
 */
package article.detail.state

sealed interface ArticleDetailAction {
    object Back : ArticleDetailAction
    object Retry : ArticleDetailAction
    object Refresh : ArticleDetailAction
    object Init : ArticleDetailAction
    object Share : ArticleDetailAction
    data class RenderArticle(val articleId: String, val isFakeArticle: Boolean) : ArticleDetailAction
}
