/*
 * Five tag colours, one of which is UNKNOWN.
 */
package com.aldenor.shell.model

enum class ArticleTagColor {
    INFORMATIVE, FRESH, DESTRUCTIVE, POSITIVE, UNKNOWN
}
