/*
 * Checks PacketCodec's payload framing: an encoded text packet, binary packet and data-less packet
 * decode back in order, and a malformed or empty packet decodes as PacketCodec.errorPacket.
 */
package wallet

import app.socket.protocol.Packet
import app.socket.protocol.PacketCodec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PacketCodecTest {

    /**
     * Collects each packet the callback receives, answering true every time.
     */
    private fun decode(payload: String): List<Packet<*>> = mutableListOf<Packet<*>>().also { out ->
        PacketCodec.decodePayload(payload) { packet, _, _ -> out.add(packet); true }
    }

    @Test
    fun payloadRoundTripsTextAndBinaryAndStopsAtABadPacket() {
        var payload = ""
        PacketCodec.encodePayload(arrayOf(Packet("message", "hi"), PacketCodec.createBinaryPacket(byteArrayOf(1, 2)), Packet<String>("ping"))) { payload = it }

        val packets = decode(payload)
        assertEquals(listOf("message", "message", "ping"), packets.map { it.type })
        assertEquals("hi", packets[0].data)
        assertArrayEquals(byteArrayOf(1, 2), packets[1].data as ByteArray)

        // A good packet, then a bad one: decoding yields the good packet followed by the error
        // packet and nothing after.
        val bad = decode("4hi" + 30.toChar() + "9x")
        assertEquals(2, bad.size)
        assertEquals(PacketCodec.errorPacket, bad[1])
    }

    @Test
    fun anEmptyPacketInAPayloadGivesTheErrorPacket() {
        // Two separators in a row leave an empty packet between them.
        val packets = decode("4hi" + 30.toChar() + 30.toChar() + "4ho")
        assertEquals(PacketCodec.errorPacket, packets.last())
    }
}
