package shop

import app.model2.ArticleId
import app.tracking.TrackingData

/**
 * What the shop home screen sends its view model.
 */
sealed interface HowToStep {
    /** Show the shop, opened on [articleId]'s pass. */
    data class Load(val articleId: ArticleId) : HowToStep

    /** Back out of the shop. */
    object PrimaryClick : HowToStep

    /** Learn about passes. */
    object SecondaryClick : HowToStep

    /** The action of a pass's page. */
    data class PassClick(val articleId: ArticleId) : HowToStep

    /** A tab was selected: the overview, or a pass at its position. */
    data class Tracking(val trackingData: TrackingData) : HowToStep

    /** The pager was scrolled to a page. */
    data class MinuteClick(val page: Int) : HowToStep
}
