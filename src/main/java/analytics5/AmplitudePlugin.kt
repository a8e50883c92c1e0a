package analytics5

import analyticscore.Amplitude
import analyticsevents.BaseEvent

/**
 * This is the base interface of all plugins.
 * The kind of a plugin is given by the enum PluginType.
 */
interface AmplitudePlugin {
  /**
   * Plugin types. Before, Enrichment and Destination are applied in this
   * order when an event is dispatched through the timeline.
   */
  enum class PluginType {
    /**
     * Observe has no mediator in EventTimeline, so plugins of this type are set up but never
     * receive dispatched events.
     */
    Before,
    Enrichment,
    Destination,
    Utility,
    Observe
  }

  // decides which mediator of the timeline the plugin is added to
  val type: PluginType

  /**
   * Hands the amplitude instance to the plugin
   *
   * @param  amplitude: the instance the plugin works with
   */
  fun setup(amplitude: Amplitude) {
    // setup only forwards to update, so overriding update alone still gives the plugin the
    // instance.
    this.update(amplitude)
  }

  /**
   * Receives the amplitude instance passed to [setup]
   */
  fun update(amplitude: Amplitude)

  /**
   * Use when you want to intercept events
   *
   * @param  event: [BaseEvent]
   *
   * @return [BaseEvent?] the event unchanged by default
   */
  fun intercept(event: BaseEvent): BaseEvent? {
    return event
  }

}
