/*
 * Predicates on an article's free minutes and unlocks. The unlimited checks use a strict
 * greater-than, so 99_999 minutes is finite and 100_000 is unlimited.
 */
@file:JvmName("ArticleKt")

package com.aldenor.app.model

fun Article.hasMinutes(): Boolean =
    freeMinutes > 0

fun Article.hasUnlimitedMinutes(): Boolean =
    freeMinutes > Article.MAXIMUM_MINUTES

fun Article.hasUnlimitedUnlocks(): Boolean =
    freeUnlocks > Article.MAXIMUM_UNLOCKS

fun Article.hasUnlocks(): Boolean =
    freeUnlocks > 0
