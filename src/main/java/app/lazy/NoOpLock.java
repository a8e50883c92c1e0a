/*
 * Lock whose lock and unlock do nothing, exposed as one shared INSTANCE.
 */
package app.lazy;

public final class NoOpLock implements Lock {
    public static final NoOpLock INSTANCE = new NoOpLock();

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
