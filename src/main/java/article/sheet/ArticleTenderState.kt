/*
 * Screen state that starts out loading, with no content and no error event.
 */
package article.sheet

data class ArticleTenderState(
    val isLoading: Boolean = true,
    val uiState: ArticleTenderUiState? = null,
    val errorEvent: ErrorEvent? = null
)
