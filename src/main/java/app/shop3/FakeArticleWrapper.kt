/*
 * Pairs an article list with a string-to-string id map, both empty by default.
 */
package app.shop3

import app.article.Article

data class FakeArticleWrapper(
    val articles: List<Article> = emptyList(),
    val originalPassIdMap: Map<String, String> = emptyMap()
)
