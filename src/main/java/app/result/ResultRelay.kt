package app.result

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Holds the latest posted result until an observer with a matching
 * request key receives it; the relay is then reset to [ConsumedState],
 * so later observers do not get the same result again.
 *
 * A result may be posted before anyone observes it: it is kept
 * and delivered when an observer for its key subscribes.
 */
class ResultRelay<Key : Any, Value : Any> {

    private val subject: BehaviorRelay<Any> = BehaviorRelay.createDefault(ConsumedState)

    fun clear() {
        subject.accept(ConsumedState)
    }

    fun post(requestKey: Key, value: Value) {
        subject.accept(HasResult(
            requestKey = requestKey,
            value = value
        ))
    }

    /**
     * Results for other keys stay held, but a newer post for any key replaces them.
     */
    fun observeResult(requestKey: Key): Observable<Value> = subject
        .ofType(HasResult::class.java)
        .filter { it.requestKey == requestKey }
        .map { @Suppress("UNCHECKED_CAST") (it.value as Value) }
        .doOnNext { subject.accept(ConsumedState) }
}
