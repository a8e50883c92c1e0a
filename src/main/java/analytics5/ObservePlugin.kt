/*
 * Base for plugins told of start and stop by name; its type is Observe and its final intercept
 * always yields null.
 */
package analytics5

import analyticscore.Amplitude
import analyticsevents.BaseEvent

abstract class ObservePlugin : AmplitudePlugin {

  override val type = AmplitudePlugin.PluginType.Observe

  override fun setup(amplitude: Amplitude) {
    super.setup(amplitude)
  }

  abstract fun onStart(name: String);

  abstract fun onStop(name: String);

  final override fun intercept(event: BaseEvent): BaseEvent? = null

}
