/*
 * Concrete, empty SharedInstance that getInstance creates when none has been set.
 */
package app.flatbuffer;

public final class DefaultInstance extends SharedInstance {
}
