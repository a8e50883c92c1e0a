/*
 * Selects how a document write treats existing fields.
 */
package firestore

enum class WriteMode {
    MERGE
}
