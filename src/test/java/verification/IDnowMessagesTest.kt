/*
 * Exercises two parts of the SDK with no UI. The `map` helper encodes string pairs as MessagePack
 * map bytes, which are fed to MessagePackHelper's state and error checks. Then one event is
 * recorded in an EventQueue and read back, and the test checks that reading empties the queue.
 */
package verification

import de.valvidex.ai.websocket.SessionState
import de.valvidex.ai.websocket.messagepack.MessagePackHelper
import de.valvidex.insights.EventQueue
import de.valvidex.insights.InsightsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.msgpack.core.MessagePack
import org.robolectric.RobolectricTestRunner

/** The SDK's websocket messages read by MessagePackHelper, and its insights queue drained for upload. */
@RunWith(RobolectricTestRunner::class)
class IDnowMessagesTest {
    /**
     * Writes a map header with the pair count and then each key and value as strings. For example,
     * `map("error" to "E1")` is a one-entry map. Repeated keys are packed as given.
     */
    private fun map(vararg pairs: Pair<String, String>): ByteArray {
        val packer = MessagePack.newDefaultBufferPacker()
        packer.packMapHeader(pairs.size)
        pairs.forEach { (k, v) -> packer.packString(k); packer.packString(v) }
        return packer.toByteArray()
    }

    @Test
    fun unknownOrMissingNextStateFails() {
        // Both an unknown state name and a missing `next_state` key must come back as
        // PROCESS_FAILED.
        assertEquals(SessionState.PROCESS_FAILED, MessagePackHelper.getNextState(map("next_state" to "NO_SUCH_STATE")))
        assertEquals(SessionState.PROCESS_FAILED, MessagePackHelper.getNextState(map("command" to "x")))
        // The presence of an "error" key decides `isError`. A map without one gives false.
        assertTrue(MessagePackHelper.isError(map("error" to "E1")))
        assertFalse(MessagePackHelper.isError(map("command" to "x")))
    }

    @Test
    fun eventsAreDrainedOnRead() {
        val queue = EventQueue(InsightsStore())
        queue.recordEvent("start", null, null, null, null, 0, 0.0, 1.0, null)
        // `events()` returns the queue's contents as a single encoded string. The size check
        // afterwards shows that reading also empties the queue.
        val params = queue.events()
        // The check covers only the string's fixed opening and the presence of the event name
        // "start".
        assertTrue(params.startsWith("%5B%7B") && params.contains("start"))
        assertEquals(0, queue.size())
    }
}
