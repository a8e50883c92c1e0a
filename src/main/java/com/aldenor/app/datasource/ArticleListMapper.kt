/*
 * Turns an article list response into domain Article objects, one per DTO, in the same order.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.ArticleDTO
import com.aldenor.app.model.Article
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object ArticleListMapper : Function<PlatformApiDataResponse<List<ArticleDTO>>, List<Article>> {
    override fun apply(articleDTOList: PlatformApiDataResponse<List<ArticleDTO>>): List<Article> {
        // A null data field throws here, which fails the Single.
        return articleDTOList.data!!.map { it.toArticle() }
    }
}
