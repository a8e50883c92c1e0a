package app.result

import io.reactivex.functions.Consumer

/**
 * The error callback given to subscribe: passes each error to [onError] unchanged.
 */
fun wrapErrorHandler(onError: Consumer<in Throwable>): Consumer<Throwable> = Consumer { error -> onError.accept(error) }
