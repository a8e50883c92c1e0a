/*
 * Declares a lock and unlock pair plus a shared Factory whose create builds an InterruptibleLock
 * only when both the runnable and the interrupt handler are non-null, and a LockImpl otherwise.
 */
package app.lazy;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface Lock {

    final class Factory {
        public static final Factory INSTANCE = new Factory();

        public final LockImpl create(Runnable runnable, Function1<? super InterruptedException, Unit> function1) {
            return runnable != null && function1 != null ? new InterruptibleLock(runnable, function1) : new LockImpl(null, 1, null);
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    void lock();

    void unlock();
}
