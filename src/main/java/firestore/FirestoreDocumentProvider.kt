/*
 * Opens Firestore documents through the default FirebaseFirestore instance and hands each one back
 * wrapped as a FirestoreDocument.
 */
package firestore

import com.google.firebase.firestore.FirebaseFirestore

internal class FirestoreDocumentProvider : DocumentProvider {

    private val firestore = FirebaseFirestore.getInstance()

    override fun openDocument(collectionPath: String, documentPath: String): FirestoreDocument {
        // No network call happens here; the reference only names the path.
        val reference = firestore.collection(collectionPath).document(documentPath)
        return FirestoreDocumentRef(reference)
    }
}
