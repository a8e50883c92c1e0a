package intercom

/** The part of the support chat to open. */
enum class HelpSpace {
    HOME,
    MESSAGES,
    HELP_CENTER,
}
