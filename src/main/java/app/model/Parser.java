/*
 * Converts T to and from strings and sources, and supplies empty values and copies.
 */
package app.model;

import qn0.d_2;

public interface Parser<T> {
	String format(T parsed);
	T parseValue(String value);

	T fromString(String value);
	T empty();
	T fromSource(d_2 source);
	T copy(T original);
}
