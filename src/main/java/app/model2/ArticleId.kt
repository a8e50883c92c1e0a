/*
 * Wraps an article's string identifier in an inline value class.
 */
package app.model2

@JvmInline
value class ArticleId(val id: String)
