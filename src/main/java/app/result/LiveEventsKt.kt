package app.result

/**
 * Unit carries no data; only the arrival of the event matters.
 */
internal fun SingleLiveEvent<Unit>.emitSignal() {
  this.setValue(Unit)
}
