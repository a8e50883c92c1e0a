package app.nfc

/**
 * Holds the current NFC hardware capability and user-enabled state.
 */
data class NfcStatus(
    val isAvailable: Boolean,
    val isEnabled: Boolean,
)
