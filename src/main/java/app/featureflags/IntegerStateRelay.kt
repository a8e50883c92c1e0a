package app.featureflags

import app.publisher.IntegerPublisher
import nh.b

class IntegerStateRelay : IntegerPublisher {
  val valueSubject: b<Int> = b.g(0)

  override fun publish(value: Int) {
    // Every published value is forwarded, including repeats of the current one.
    valueSubject.accept(value)
  }
}
