/*
 * Gives typed access to a document's stored fields.
 */
package firestore

/**
 * A null result from toObject means the underlying data could not supply an object.
 */
interface DocumentData {

    fun <T : Any> toObject(valueType: Class<T>): T?
}
