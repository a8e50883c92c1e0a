/*
 * Six tag kinds, one of which is UNKNOWN.
 */
package com.aldenor.shell.model

enum class ArticleTagType {
    MINUTE_PRICE, POPULAR, PREMIUM, TEXT, SAVING_COST, UNKNOWN
}
