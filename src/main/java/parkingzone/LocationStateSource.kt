package parkingzone

import io.reactivex.s_2

interface LocationStateSource {
    fun states(): s_2<LocationState>
    /**
     * Returns a snapshot synchronously, unlike states(), which emits over time.
     */
    fun current(): LocationState
}
