/*
 * Declares a composer contract that implementers fill in, mostly as abstract members. The five
 * typed overloads B, a, b, d and e are the only members with bodies, and each one forwards to Q,
 * so an implementer writes the comparison logic once. The companion adds one sentinel value, b,
 * that stays distinct from every other object.
 */
package compose.runtime

import kotlin.coroutines.CoroutineContext

interface Composer {
  /**
   * Primitive arguments in these overloads are boxed when they are passed to Q.
   */
  fun B(value: Any?): Boolean = Q(value)
  fun a(value: Boolean): Boolean = Q(value)
  fun b(value: Float): Boolean = Q(value)
  fun d(value: Int): Boolean = Q(value)
  fun e(value: Long): Boolean = Q(value)

  fun A(): w1.a
  fun C()
  fun D(key: Int, dataKey: Any?)
  fun E(values: Array<e1_2<*>>)
  fun F()
  fun G()
  fun H(key: Int, dataKey: Any?)
  fun <T> I(key: q<T>): T
  fun J()
  fun K()
  fun L(): Boolean
  fun M(): Int
  fun N(): m_2
  fun O()
  fun P()
  fun Q(value: Any?): Boolean
  fun c()
  fun f(): Boolean
  fun g(value: Boolean)
  fun <V, T> h(value: V, block: (T, V) -> Unit)
  fun i(key: Int): Composer
  fun j(): Boolean
  fun k(scope: f1_2)
  fun l(): e<*>
  fun m(): n1_2
  fun n()
  fun o(): CoroutineContext
  fun p()
  fun q(value: Any?)
  fun r(effect: () -> Unit)
  fun s()
  fun t()
  fun <T> u(factory: () -> T)
  fun v()
  fun w(): f1_2
  fun x()
  fun y(key: Int)
  fun z(): Any?

  companion object a {
    // Java callers see this getter as a() instead of getB().
    @get:JvmName("a")
    val b: Any = object {
      override fun toString() = "Empty"
    }
  }
}
