/*
 * Splits the articles into those with a promotion price and those without, and keeps that order
 * (discounted first) everywhere it builds Page objects. With more than one article, a leading
 * overview page lists every article in sections, followed by one detail page per article. Each
 * overview entry carries its 1-based place in the combined order. With exactly one article, only
 * its detail page is built. Detail pages and overview entries share toArticleDetails and differ
 * only in badge and subtitle.
 */
package app.shop2

import app.article.Article
import app.article.days
import app.article.format.ArticleLabels
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import shop.HomeItem
import shop.Page
import shop.PageContent
import shop.PassData

class ArticleListMapper(
    private val resourceProvider: ResourceProvider,
    private val shopDataMapper: ArticleLabels,
) {
    fun mapArticleList(articleList: List<Article>): List<Page> {
        // partition keeps each group's input order, and later steps always put the discounted
        // group first, so page order and the positions from findArticlePosition agree.
        val (articlesWithDiscount, articlesWithoutDiscount) = articleList.partition { it.hasPromotionPrice }
        val articles = Articles(articlesWithDiscount, articlesWithoutDiscount)
        // Only a single article skips the overview. An empty list is not size 1, so it yields just
        // the header page with an empty section list. Example: three articles, one of them
        // discounted, give four pages: the header, the discounted article, then the other two.
        return if (articleList.size == 1) {
            mapArticles(articles)
        } else {
            listOf(buildHeader(articles)) + mapArticles(articles)
        }
    }

    /**
     * The detail pages follow the same discounted-then-regular order as the overview, so overview
     * position n is the page at list index n once the header is in front.
     */
    private fun mapArticles(articles: Articles): List<Page> =
        (articles.articlesWithDiscount + articles.articles).map { article ->
            Page(
                title = shopDataMapper.titleText(article),
                content = mapArticle(article),
            )
        }

    private fun mapArticle(article: Article): PageContent.PassDetailPageContent =
        PageContent.PassDetailPageContent(
            pass = toArticleDetails(article, true),
            savingBannerTitle = shopDataMapper.priceSummaryText(article),
            savingBannerContent = shopDataMapper.priceDetailText(article),
            actionButtonText = shopDataMapper.freeOrPaidLabel(article),
            benefitItems = buildArticleRows(article),
        )

    /**
     * Rows come in a fixed order: free pause minutes, free unlocks, the standard benefit, then
     * validity or renewal. The last two are always added, so every article gets at least two rows.
     */
    private fun buildArticleRows(article: Article): List<PageContent.PassDetailPageContent.BenefitItem> {
        val result = mutableListOf<PageContent.PassDetailPageContent.BenefitItem>()

        // Both the flag and a non-null minute value are needed; a flagged article with null
        // minutes gets no pause row.
        if (article.hasFreePauseMinutes) {
            val freePauseMinutes = article.freePauseMinutes
            if (freePauseMinutes != null) {
                result.add(
                    PageContent.PassDetailPageContent.BenefitItem(
                        title = resourceProvider.getStringWithArgs(ResourceIds.passBenefitFreePauseMinutes, freePauseMinutes),
                        true,
                    )
                )
            }
        }

        if (article.hasFreeUnlocks) {
            result.add(
                PageContent.PassDetailPageContent.BenefitItem(
                    title = resourceProvider.getString(ResourceIds.passBenefitFreeUnlocks),
                )
            )
        }

        result.add(
            PageContent.PassDetailPageContent.BenefitItem(
                title = resourceProvider.getString(ResourceIds.passBenefitStandard),
            )
        )

        result.add(
            PageContent.PassDetailPageContent.BenefitItem(
                title = if (article.isSubscription) {
                    resourceProvider.getStringWithArgs(
                        ResourceIds.passBenefitRenewalDays,
                        article.renewalInterval.days,
                    )
                } else {
                    val validForDays = article.validForDays
                    // Exactly 1 day uses the argument-free string; any other count, 0 included,
                    // goes through the formatted string.
                    if (validForDays == 1) {
                        resourceProvider.getString(ResourceIds.passBenefitValidOneDay)
                    } else {
                        resourceProvider.getStringWithArgs(ResourceIds.passBenefitValidDays, validForDays)
                    }
                },
            )
        )

        return result
    }

    private fun buildHeader(articles: Articles): Page {
        return Page(
            title = resourceProvider.getString(ResourceIds.shopAllPassesHeadline),
            content = PageContent.AllPassesPageContent(resourceProvider.getString(ResourceIds.shopAllPassesTitle), buildSections(articles)),
        )
    }

    /**
     * Headers appear only when both groups are non-empty. A single group is listed without a
     * header, and no articles give an empty list.
     */
    private fun buildSections(articles: Articles): List<HomeItem> {
        val articlesWithDiscount = articles.articlesWithDiscount
        val articlesWithoutDiscount = articles.articles
        val positions = articlesWithDiscount + articlesWithoutDiscount

        val defaultSection = mutableListOf<HomeItem>()
        if (articlesWithDiscount.isNotEmpty() && articlesWithoutDiscount.isEmpty()) {
            defaultSection.addAll(articlesWithDiscount.map { article -> HomeItem.Pass(toArticleDetails(article, false), findArticlePosition(positions, article.id)) })
        } else if (articlesWithDiscount.isNotEmpty()) {
            defaultSection.add(HomeItem.Header(title = resourceProvider.getString(ResourceIds.shopDiscountedPassesHeader)))
            defaultSection.addAll(articlesWithDiscount.map { article -> HomeItem.Pass(toArticleDetails(article, false), findArticlePosition(positions, article.id)) })
            defaultSection.add(HomeItem.Header(title = resourceProvider.getString(ResourceIds.shopRegularPassesHeader)))
            defaultSection.addAll(articlesWithoutDiscount.map { article -> HomeItem.Pass(toArticleDetails(article, false), findArticlePosition(positions, article.id)) })
        } else if (articlesWithoutDiscount.isNotEmpty()) {
            defaultSection.addAll(articlesWithoutDiscount.map { article -> HomeItem.Pass(toArticleDetails(article, false), findArticlePosition(positions, article.id)) })
        }

        return defaultSection
    }

    private data class Articles(
        val articlesWithDiscount: List<Article>,
        val articles: List<Article>,
    )

    /**
     * isPassDetail true (detail page) hides the title badge and uses the code text as subtitle;
     * false (overview entry) shows the badge and uses the link title.
     */
    private fun toArticleDetails(
        article: Article,
        isPassDetail: Boolean,
    ) = PassData(
        id = article.id,
        title = shopDataMapper.titleText(article),
        originalPrice = shopDataMapper.originalPriceText(article),
        showTitleBadge = !isPassDetail,
        unlockContingent = shopDataMapper.expiryChip(article),
        minuteContingent = shopDataMapper.savingsChip(article),
        discountContingent = shopDataMapper.discountChip(article),
        theme = article.theme,
        subtitle = if (isPassDetail) {
            shopDataMapper.codeText(article)
        } else {
            shopDataMapper.linkTitle(article)
        },
        discountAmountLabel = shopDataMapper.percentageDiscount(article),
        discountLabel = shopDataMapper.bestPriceLabel(article),
    )

    /**
     * indexOfFirst returns -1 when no id matches, so the result is then 0; otherwise it is
     * 1-based, and duplicate ids all get the first match. Example: [A, B, C] and id C give 3.
     */
    private fun findArticlePosition(articles: List<Article>, articleId: String): Int =
        1 + articles.indexOfFirst { it.id == articleId }
}
