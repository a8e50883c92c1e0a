/*
 * Public extension exposing a View's clicks as an Observable<Unit> by delegating to clicksImpl.
 */
package app.view.rx

import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<Unit> = clicksImpl()
