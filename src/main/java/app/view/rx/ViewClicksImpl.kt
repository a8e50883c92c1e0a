/*
 * Wraps the receiver View in a new ViewClickObservable on every call.
 */
package app.view.rx

import android.view.View
import io.reactivex.Observable

internal fun View.clicksImpl(): Observable<Unit> = ViewClickObservable(this)
