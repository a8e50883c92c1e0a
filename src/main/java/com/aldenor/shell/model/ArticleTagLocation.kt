/*
 * Four places a tag can appear, including UNKNOWN.
 */
package com.aldenor.shell.model

enum class ArticleTagLocation {
    LIST, GET, DETAILS_LIST, UNKNOWN
}
