/*
 * Single-method boolean test over a current and a comparison g1_2.
 */
package app.state;

import kp0.g1_2;

public interface Predicate {
	boolean test(g1_2 current, g1_2 comparison);
}
