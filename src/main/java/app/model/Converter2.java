/*
 * Declares six operations over tn0.e descriptors and g0_2 values, holding no state and leaving
 * behavior to implementers.
 */
package app.model;

import java.util.Collection;

import kp0.g0_2;

public interface Converter2<T> {
	T fromValue(
			tn0.e descriptor);

	String toText(tn0.e descriptor);

	String describe(tn0.e descriptor);

	void apply(g0_2 type, tn0.e descriptor);

	g0_2 merge(Collection<g0_2> collection);

	g0_2 normalize(g0_2 type);
}
