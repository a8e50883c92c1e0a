/*
 * Extends the plugin contract with hooks for identify, track, screen and alias, each returning its
 * payload unchanged unless overridden, plus an empty flush.
 */
package analytics5

import analyticscore.Amplitude
import analyticsevents.BaseEvent
import analyticsevents.IdentifyEvent
import analyticsevents.ScreenEvent
import analyticsevents.TrackEvent

interface DestinationPlugin: AmplitudePlugin {

  fun identify(payload: IdentifyEvent): IdentifyEvent = payload

  fun track(payload: TrackEvent): TrackEvent = payload

  fun screen(payload: ScreenEvent): ScreenEvent = payload

  fun flush() {}

  fun alias(payload: BaseEvent): BaseEvent = payload

  override fun setup(amplitude: Amplitude) = super.setup(amplitude)

}
