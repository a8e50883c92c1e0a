/*
 * Wraps a pending dynamic link lookup in an Observable: each subscription starts a fetch through
 * the data source and emits one wrapper when the task succeeds or fails.
 */
package app.common

import android.content.Intent

import app.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class DynamicLinkRepository(private val dataSource: DynamicLinkDataSource) {

	fun observeDynamicLink(intent: Intent): Observable<DynamicLinkDataWrapper> {
		return Observable.create { emitter: ObservableEmitter<DynamicLinkDataWrapper> ->
			emitDynamicLink(intent, emitter)
		}
	}

	private fun emitDynamicLink(
		intent: Intent,
		emitter: ObservableEmitter<DynamicLinkDataWrapper>
	) {
		val dynamicLinkTask = dataSource.fetchPendingDynamicLink(intent)

		dynamicLinkTask.addOnSuccessListener {
			emitter.onNext(DynamicLinkDataWrapper(it))
		}

		// A failure is logged and emitted as a wrapper with null data rather than through onError,
		// so subscribers see only items.
		dynamicLinkTask.addOnFailureListener { exception ->
			emitError(emitter, exception)
		}
	}

	private fun emitError(
		emitter: ObservableEmitter<DynamicLinkDataWrapper>,
		exception: Exception
	) {
		Logger.e(exception, "Error during FirebaseDynamicLink retrieval")
		emitter.onNext(DynamicLinkDataWrapper(null))
	}
}
