/*
 * Reads and writes one stored document as Rx streams.
 */
package firestore

import io.reactivex.Completable
import io.reactivex.Single

interface FirestoreDocument {

    val path: String

    fun write(data: Any, setOptions: WriteMode): Completable

    fun get(): Single<DocumentData>
}
