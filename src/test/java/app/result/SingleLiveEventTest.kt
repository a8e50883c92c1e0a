/*
 * Checks that a SingleLiveEvent value reaches exactly one of several observers and is not replayed
 * to an observer added later. Runs under Robolectric because LiveData.setValue must be called on
 * the main thread.
 */
package app.result

import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {
    @Test
    fun eachValueReachesOneObserverOnceAndIsNotReplayed() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        event.observeForever(Observer { first += it })
        event.observeForever(Observer { second += it })

        event.setValue("go")
        event.observeForever(Observer { second += "late:$it" })

        // "go" appears once across both lists, so only one observer got it and the late observer
        // got nothing.
        assertEquals(listOf("go"), first + second)
    }
}
