/*
 * Screen state starts in loading, with no UI content and no pending dialog event.
 */
package article.detail.state

data class ArticleDetailState(
    val loading: Boolean = true,
    val uiState: ArticleDetailUIState? = null,
    val articleDetailEvent: DialogEvent? = null
)
