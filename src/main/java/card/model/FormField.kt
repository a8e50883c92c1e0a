package card.model

/** Card form fields; focus moves to the named one when the one before it is complete. */
enum class FormField {
    EXPIRATION_DATE,
    CVC,
}
