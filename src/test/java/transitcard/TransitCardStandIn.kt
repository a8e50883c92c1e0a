package transitcard

import android.nfc.tech.IsoDep
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

/**
 * The transit card held to the phone, for the tests (a device): Robolectric's IsoDep answering as a DESFire card
 * the SDK's header read (GetVersion in three frames, the UID in the third; the application select; the data file
 * read in two frames, the card number in BCD first). [held] is the card's number, null while no card is near.
 */
@Implements(IsoDep::class)
class TransitCardStandIn : ShadowIsoDep() {
    private val frames = ArrayDeque<String>()

    @Implementation
    override fun transceive(data: ByteArray): ByteArray {
        val number = held ?: throw IOException("Tag was lost.")
        val answer = when (data.joinToString("") { "%02X".format(it) }) {
            "9060000000" -> "04010112001A05$MORE".also {
                frames.addAll(listOf("04010111001A05$MORE", "${UID}BA5E0000001426$OK"))
            }
            "905A000003FFFFFF00" -> OK
            "90BD0000070800000040000000" -> "${number}00000000000000$MORE".also { frames.add("000000000000$OK") }
            "90AF000000" -> frames.removeFirstOrNull() ?: "91CA"
            else -> "911C"
        }
        return ByteArray(answer.length / 2) { answer.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    companion object {
        const val UID = "04A1B2C3D4E580"
        private const val MORE = "91AF"
        private const val OK = "9100"

        @JvmStatic
        var held: String? = null
    }
}
