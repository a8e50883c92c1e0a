/*
 * Events the explanation screen sends to its view model; Dismiss asks to leave.
 */
package com.aldenor.oba.explanation

sealed interface ObaExplanationEvent {
    object Dismiss : ObaExplanationEvent
}
