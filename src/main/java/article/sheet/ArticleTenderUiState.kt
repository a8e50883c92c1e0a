/*
 * Display content for the tender sheet: a title, a subtitle, a drawable resource ID and three
 * numbered bullet points with their text.
 */
package article.sheet

import androidx.annotation.DrawableRes

data class ArticleTenderUiState(
    val title: String,
    val subtitle: String,
    @get:DrawableRes val imageResId: Int,
    val firstBulletPoint: String,
    val firstBulletPointContent: String,
    val secondBulletPoint: String,
    val secondBulletPointContent: String,
    val thirdBulletPoint: String,
    val thirdBulletPointContent: String
)
