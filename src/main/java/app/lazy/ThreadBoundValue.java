/*
 * Pairs a value with the thread that constructed it. getValue returns the value only when called
 * on that same thread, compared by reference, and otherwise throws IllegalStateException, so
 * callers check isCurrentThread first.
 */
package app.lazy;

public class ThreadBoundValue<T> {
    public final T value;
    public final Thread ownerThread;

    public ThreadBoundValue(T v) {
        value = v;
        ownerThread = Thread.currentThread();
    }

    public T getValue() {
        if (!isCurrentThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }

    public boolean isCurrentThread() {
        return ownerThread == Thread.currentThread();
    }
}
