package app.qrscanner2

class TierQrParser() {
    /**
     * Returns group 4 as an Int only when everything after the two letters that follow a slash is
     * digits, so "x/AB12" gives 12 and "x/AB12c" gives null.
     */
    fun parseTypeFromString(scanResult: String) =
        qrPattern
            .find(scanResult)
            ?.let { it.groups[4]?.value?.toIntOrNull() }

    /**
     * The tier pattern is tried first, so a string containing both forms takes the number after
     * "tier:".
     */
    fun parseTier(qrCode: String): Int? = parseTierPattern(tierQrCode = qrCode) ?: parseTypeFromString(
        scanResult = qrCode
    )

    fun parseTierPattern(tierQrCode: String): Int? = tierPattern.find(
        input = tierQrCode
    )?.groups?.get(1)?.value?.toIntOrNull()

    // Group 1 of the first pattern and group 4 of the second hold the numeric code.
    companion object {
        private val tierPattern = Regex("tier:(\\d+)")
        private val qrPattern = Regex("(.+)(\\/)([A-Za-z]{2})(.+)")
    }
}
