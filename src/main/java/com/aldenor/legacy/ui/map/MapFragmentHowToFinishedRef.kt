/*
 * Single-argument callable that forwards a HowToResult to onHowToFinished on the stored receiver.
 * Its invoke casts the receiver to MapFragment, so any other receiver makes that cast throw
 * ClassCastException.
 */
package com.aldenor.legacy.ui.map

import howto.HowToResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to MapFragment.onHowToFinished.
internal class MapFragmentHowToFinishedRef(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, MapFragment::class.java, "onHowToFinished", "onHowToFinished(Lcom/aldenor/howto/contract/model/HowToResult;)V", 0), Function1<HowToResult, Unit> {
    override fun invoke(result: HowToResult) {
        (receiver as MapFragment).onHowToFinished(result)
    }
}
