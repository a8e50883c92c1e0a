package document.verification

import com.aldenor.shell.model.DocumentType

/**
 * The verification state the server reports for one document of the user.
 */
data class DocumentState(
    val documentType: DocumentType,
    val status: VerificationStatus,
)
