package mapscreens

import com.aldenor.app.TierApplication
import com.aldenor.app.model.RentalState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The vehicle card's start on the map: the how-to guide of the vehicle opens, and its last step starts the rental. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapVehicleCardStartTest : StartedMapTest() {
    @Test
    fun theCardsStartOpensTheGuideWhoseLastStepStartsTheRental() {
        val states = mutableListOf<RentalState>()
        startFromTheCard("v-card") { it.vehicleCardViewModel!!.output.rentalState.subscribe { state -> states += state } }

        waitOnMain { states.isNotEmpty() }
        assertEquals("v-card", (states.single() as RentalState.Running).rental.vehicleId)
    }
}
