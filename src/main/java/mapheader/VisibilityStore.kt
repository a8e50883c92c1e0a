/*
 * Holds a single Boolean relay that starts at false and replays the latest value to new
 * subscribers.
 */
package mapheader

import app.navigation6.BooleanStreamSource
import com.jakewharton.rxrelay2.BehaviorRelay

class VisibilityStore : BooleanStreamSource {
  private val visibilitySubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

  override fun observe(): BehaviorRelay<Boolean> {
    return visibilitySubject
  }
}
