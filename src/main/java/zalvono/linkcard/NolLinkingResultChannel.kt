/*
 * Relays each submitted linking result to whoever is collecting the shared flow at that moment.
 */
package zalvono.linkcard

import kotlinx.coroutines.flow.MutableSharedFlow
import payment.zalvono.link.NolLinkingResult

public class NolLinkingResultChannel : NolLinkingResultSource {

    /**
     * There is no replay or buffer, so results emitted while nobody collects are lost.
     */
    override val results: MutableSharedFlow<NolLinkingResult> = MutableSharedFlow()

    override suspend fun submitResult(nolLinkingResult: NolLinkingResult) {
        results.emit(nolLinkingResult)
    }

}
