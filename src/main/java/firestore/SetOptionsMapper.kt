/*
 * Maps WriteMode to Firestore SetOptions.
 */
package firestore

import com.google.firebase.firestore.SetOptions

fun WriteMode.toSetOptions(): SetOptions {
    // The when is exhaustive, so any new WriteMode value needs its own branch here.
    return when (this) {
        WriteMode.MERGE -> SetOptions.merge()
    }
}
