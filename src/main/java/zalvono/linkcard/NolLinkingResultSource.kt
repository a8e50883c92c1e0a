/*
 * Pairs a readable stream of linking results with a suspending call that feeds it.
 */
package zalvono.linkcard

import kotlinx.coroutines.flow.Flow
import payment.zalvono.link.NolLinkingResult

public interface NolLinkingResultSource {
    public val results: Flow<NolLinkingResult>

    public suspend fun submitResult(nolLinkingResult: NolLinkingResult)
}
