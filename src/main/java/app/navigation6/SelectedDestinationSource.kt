/*
 * Exposes one method that returns an RxJava Observable of SolteTecSelectedDestination values.
 */
package app.navigation6

import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import io.reactivex.Observable

interface SelectedDestinationSource {
    fun observe(): Observable<SolteTecSelectedDestination>
}
