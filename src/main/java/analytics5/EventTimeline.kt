package analytics5

import analyticscore.Amplitude
import analyticsevents.BaseEvent

/**
 * Passes every [BaseEvent] through the before, enrichment and
 * destination plugins, in this order
 */
open class EventTimeline {
  /**
   * Must be assigned before add, since add passes it to setup; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var amplitude: Amplitude;

  /**
   * One mediator per plugin type; observe plugins get none
   */
  val mediators = mapOf(
    AmplitudePlugin.PluginType.Before to PluginMediator(mutableListOf()),
    AmplitudePlugin.PluginType.Enrichment to PluginMediator(mutableListOf()),
    AmplitudePlugin.PluginType.Destination to PluginMediator(mutableListOf()),
    AmplitudePlugin.PluginType.Utility to PluginMediator(mutableListOf())
  )


  /**
   * Add plugin function
   * Sets the plugin up and adds it to the mediator of its type
   */
  fun add(plugin: AmplitudePlugin) {
    plugin.setup(amplitude)
    // Observe has no entry, so the lookup yields null and the plugin is set up but not stored.
    mediators[plugin.type]?.add(plugin)
  }

  /**
   * Looping each plugin inside the mediator
   */
  fun forEachPlugin(closure: (AmplitudePlugin) -> Unit) {
    mediators.forEach { (_, mediator) ->
      mediator.forEachPlugin(closure)
    }
  }

  /**
   * Apply the mediator to the incoming [event]
   */
  fun applyMediator(mediator: PluginMediator?, event: BaseEvent?): BaseEvent? {
    // A null event, or a missing mediator, gives null, which then skips every later stage.
    return event?.let {
      mediator?.process(it)
    }
  }

  /**
   * Each process per type
   */
  fun processType(type: AmplitudePlugin.PluginType, event: BaseEvent?): BaseEvent? {
    return applyMediator(mediators[type], event)
  }

  /**
   * Dispatch event into plugins
   */
  open fun dispatch(incomingEvent: BaseEvent) {

    // apply all the before events
    val beforeEvent = processType(AmplitudePlugin.PluginType.Before, incomingEvent)

    // apply all the enrichment events
    val enrichedEvent = processType(AmplitudePlugin.PluginType.Enrichment, beforeEvent)

    // apply all destination
    processType(AmplitudePlugin.PluginType.Destination, enrichedEvent)

  }

}
