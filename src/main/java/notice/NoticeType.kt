/*
 * Lists notice kinds, each carrying a lowercase, underscore-separated string value.
 */
package notice

enum class NoticeType(val value: String) {
    GENERAL("general"),
    UNPAID_INVOICE("unpaid_invoice")
}
