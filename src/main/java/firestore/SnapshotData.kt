/*
 * Delegates object conversion to a wrapped Firestore snapshot.
 */
package firestore

import com.google.firebase.firestore.DocumentSnapshot

internal class SnapshotData(private val wrapped: DocumentSnapshot) : DocumentData {
    override fun <T : Any> toObject(valueType: Class<T>): T? {
        return wrapped.toObject(valueType)
    }
}
