package payment.zalvono.link

/** How linking a transit card ended; its one outcome is a linked card. */
sealed interface NolLinkingResult {
    data object Success : NolLinkingResult
}
