/*
 * Publishes integers into a relay that keeps the latest value for subscribers.
 */
package app.featureflags

import app.publisher.IntegerPublisher
import com.jakewharton.rxrelay2.BehaviorRelay

class IntegerStateRelay : IntegerPublisher {
  /**
   * Starts at 0, so subscribers get a value before any publish.
   */
  val valueSubject: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)

  override fun publish(value: Int) {
    valueSubject.accept(value)
  }
}
