/*
 * Flow over an existing ReceiveChannel. When consume is true, it can be collected only once, and
 * an atomic flag set through consumedUpdater enforces this. With capacity -3, collect and
 * produceImpl hand out the channel directly. Otherwise the ChannelFlow base produces through
 * collectTo, which forwards every channel element into the producer scope.
 */
package app.flow.core

import channels.BufferOverflow
import channels.ProducerScope
import app.channels.internal.ReceiveChannel
import coroutines.CoroutineScope
import flowinternal.ChannelFlow
import flowinternal.SendingCollector
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ConsumableChannelFlow<T>(
    @JvmField val channel: ReceiveChannel<T>,
    @JvmField val consume: Boolean,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Set to 1 once [channel] has been taken for consumption.
     */
    @Volatile
    private var consumed = 0

    override suspend fun collect(collector: FlowCollector<T>) {
        // -3: collect straight from [channel]
        if (capacity == -3) {
            markConsumed()
            return collector.emitAllImpl(channel, consume)
        }
        return super.collect(collector)
    }

    override fun additionalToStringProps(): String = "channel=$channel"

    override suspend fun collectTo(scope: ProducerScope<T>) = SendingCollector(scope).emitAllImpl(channel, consume)

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = ConsumableChannelFlow(channel, consume, context, capacity, onBufferOverflow)

    /**
     * Drops fused context and capacity, so the result falls back to the -3 default and reads the
     * same channel directly with the same consume flag.
     */
    override fun dropChannelOperators(): Flow<T> = ConsumableChannelFlow(channel, consume)

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        markConsumed()
        return if (capacity == -3) channel
        else super.produceImpl(scope)
    }

    fun markConsumed() {
        if (consume) {
            // getAndSet returns the previous value, so the first caller sees 0 and passes. A
            // second collection sees 1, and check throws IllegalStateException.
            check(consumedUpdater.getAndSet(this, 1) == 0) {
                "ReceiveChannel.consumeAsFlow can be collected just once"
            }
        }
    }

    companion object {
        /**
         * The updater finds the volatile int field by the name "consumed", so renaming that field
         * breaks it at runtime.
         */
        @JvmField
        val consumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ConsumableChannelFlow::class.java, "consumed")
    }
}
