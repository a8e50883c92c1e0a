package document.verification

/**
 * What the server answers when a verification starts: the ident the verification session runs under.
 */
data class DocumentDetails(
    val ident: String,
)
