package app.accountdelete.contract

/**
 * Which account deletion screen to open; passed to the activity as its ordinal.
 */
enum class AccountScreenType {
    ACCOUNT_DELETE_SCHEDULE,
    ACCOUNT_DELETE_UN_SCHEDULE,
}
