/*
 * count is o_2.p applied to items, recomputed on every read.
 */
package countable.flow

import wp0.h_2
import wp0.o_2

interface CountableFlowProvider<out T> {

	val count: Int
		get() = o_2.p(items)

	val items: h_2<T>
}
