/*
 * Tracks a current value of type T that starts at the root a, with a stack b of the values it
 * replaced. g pushes the current value and moves to node, and i pops back to the previous one.
 * clear drops the stack, restores the root and then calls the subclass hook k.
 */
package compose.runtime

internal abstract class a<T>(
  private val a: T,
) : e<T> {
  private val b = mutableListOf<T>()

  private var c: T = a

  override fun a(): T = c

  final override fun clear() {
    b.clear()
    l(a)
    k()
  }

  override fun g(node: T) {
    b.add(a())
    l(node)
  }

  override fun i() {
    // Throws IllegalStateException when i is called more times than g.
    check(b.isNotEmpty())
    l(b.removeAt(b.lastIndex))
  }

  fun j(): T = a

  /**
   * Every change of the current value passes through here, so a subclass override sees each one.
   */
  open fun l(c: T) {
    this.c = c
  }

  abstract fun k()
}
