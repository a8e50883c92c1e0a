/*
 * A closed hierarchy of two event groups, each holding a single object case.
 */
package com.aldenor.shell.model

sealed class MapLayerEvent {
  sealed class Layer : MapLayerEvent() {
    object NoRide : Layer()
  }

  sealed class Legacy : MapLayerEvent() {
    object Map : Legacy()
  }
}
