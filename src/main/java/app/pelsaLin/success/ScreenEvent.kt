/*
 * Fragment events: deliver the article id, or clear the pending animation trigger.
 */
package app.pelsaLin.success

sealed interface ScreenEvent {
    data class RenderArticle(val articleId: String) : ScreenEvent
    object Reset : ScreenEvent
}
