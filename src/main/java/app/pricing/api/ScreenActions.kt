/*
 * Page-selection and banner-render callbacks, plus an Article extension returning its type's name.
 */
package app.pricing.api

import app.article.Article
import app.article.BannerPlacement

interface ScreenActions {

    fun onPageSelected(page: Int)
    fun render(placement: BannerPlacement)

    companion object StatusFormatter {
        fun Article.getStatusName(): String = type.name
    }
}
