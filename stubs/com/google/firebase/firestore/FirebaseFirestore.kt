// Stands in for Cloud Firestore (com.google.firebase:firebase-firestore), which no registry serves:
// only the members the app calls. Documents are kept in memory for the run; a merge write merges maps.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {
    internal val documents = ConcurrentHashMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(private val store: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String) = DocumentReference(store, "$path/$documentPath")
}

class SetOptions private constructor() {
    companion object {
        @JvmStatic
        fun merge() = SetOptions()
    }
}

class DocumentReference internal constructor(private val store: FirebaseFirestore, val path: String) {

    /** Takes a map of fields; with merge, fields not named keep their values and nested maps merge. */
    fun set(data: Any, options: SetOptions): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        store.documents.merge(path, data as Map<String, Any?>) { old, new -> merge(old, new) }
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(store.documents[path]))

    @Suppress("UNCHECKED_CAST")
    private fun merge(old: Map<String, Any?>, new: Map<String, Any?>): Map<String, Any?> =
        old + new.mapValues { (key, value) ->
            val before = old[key]
            if (before is Map<*, *> && value is Map<*, *>) merge(before as Map<String, Any?>, value as Map<String, Any?>) else value
        }
}

class DocumentSnapshot internal constructor(private val data: Map<String, Any?>?) {

    /** Builds the class through its no-argument constructor and sets each stored field through its setter. */
    fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        val value = valueType.getDeclaredConstructor().newInstance()
        for ((name, field) in fields) {
            val setter = "set" + name.replaceFirstChar { it.uppercaseChar() }
            valueType.methods.firstOrNull { it.name == setter && it.parameterCount == 1 }?.invoke(value, field)
        }
        return value
    }
}
