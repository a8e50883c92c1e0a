/*
 * Immutable article record whose two flags are computed again on every read rather than stored.
 */
package com.aldenor.app.model

import com.aldenor.app.dto.ArticleType
import com.aldenor.shell.model.RenewalInterval

data class Article(
    val id: String,
    val type: ArticleType,
    val title: LocalizedText,
    val cost: String,
    val currency: String,
    val freeMinutes: Int,
    val freeUnlocks: Int,
    val validForDays: Int,
    val renewalInterval: RenewalInterval,
    val maxMinutesPerRide: Int
) {
    /**
     * True only when the title's localize key begins with this exact lowercase prefix, because the
     * match is case-sensitive.
     */
    val isRheinbahnTicket: Boolean
        get() = title.localizeKey.startsWith("rheinbahn_")

    val isSubscription: Boolean
        get() = type == ArticleType.SUBSCRIPTION

    companion object {

        /**
         * Limits for the unlimited checks in ArticleKt. A value equal to a limit still counts as
         * limited.
         */
        const val MAXIMUM_MINUTES = 99_999

        const val MAXIMUM_UNLOCKS = 999
    }
}
