/*
 * Declares a start action that reports completion or failure as a Completable.
 */
package scan.events

import io.reactivex.Completable

interface ScanActions {
    fun start(): Completable
}
