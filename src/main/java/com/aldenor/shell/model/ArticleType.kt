/*
 * Three article kinds, one of which is UNKNOWN.
 */
package com.aldenor.shell.model

enum class ArticleType {
    RIDE_PACKAGE, SUBSCRIPTION, UNKNOWN
}
