/*
 * Turns a function that returns a Play services Task into an Rx Single or Completable.
 */
package tasks

import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.Single

fun <T : Any> (() -> Task<T>).toSingle(): Single<T> = rxtasks.toSingle(this)

fun (() -> Task<*>).toCompletable(): Completable = rxtasks.toCompletable(this)
