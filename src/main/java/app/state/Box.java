/*
 * Mutable generic holder whose public value field stays null until assigned.
 */
package app.state;

public final class Box<T> {
	public T value;

	public final T getValue() {
		return this.value;
	}
}
