/*
 * Fires a Unit event, marking it pending for one observer delivery.
 */
package app.result

fun SingleLiveEvent<Unit>.emitSignal() {
  this.setValue(Unit)
}
