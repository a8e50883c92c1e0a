/*
 * Supplies a composable lambda that draws content from a ShopState.
 */
package app.pricing.api

import androidx.compose.runtime.Composable
import app.article.ShopState

interface ContentRenderer{
    val loadedContent: @Composable (ShopState)-> Unit
}
