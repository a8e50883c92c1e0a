/*
 * Opens a document handle from a collection and document path.
 */
package firestore

interface DocumentProvider {

    fun openDocument(
        collectionPath: String, documentPath: String,
    ): FirestoreDocument
}
