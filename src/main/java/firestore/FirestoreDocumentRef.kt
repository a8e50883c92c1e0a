/*
 * Adapts a Firestore DocumentReference to FirestoreDocument by turning its Task-based set and get
 * into Rx streams. A read passes through SnapshotMapper, which wraps each snapshot in
 * SnapshotData, so callers never touch Firestore types.
 */
package firestore

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import io.reactivex.Completable
import io.reactivex.Single
import rxtasks.toCompletable
import rxtasks.toSingle

internal class FirestoreDocumentRef(private val wrapped: DocumentReference) : FirestoreDocument {

    override val path: String
        get() = wrapped.path

    override fun write(data: Any, setOptions: WriteMode): Completable {
        // The WriteMode is mapped to SetOptions, so a MERGE write keeps fields that data leaves
        // out.
        return toCompletable { wrapped.set(data, setOptions.toSetOptions()) }
    }

    override fun get(): Single<DocumentData> {
        // The Task is created inside the lambda, so each subscription starts a new read.
        return toSingle { wrapped.get() }
            .map(SnapshotMapper)
    }

    /**
     * A single stateless object works as the map function for every get call.
     */
    private object SnapshotMapper : (DocumentSnapshot) -> DocumentData {
        override fun invoke(snapshot: DocumentSnapshot): DocumentData {
            return SnapshotData(snapshot)
        }
    }
}
