/*
 * Declares two key comparisons and a pair matcher; DEFAULT is the shared Settings2 default
 * configuration.
 */
package app.state;

import kp0.g0_2;
import kp0.g1_2;

public interface Comparator2 {
	public static final Comparator2 DEFAULT = Settings2.DEFAULT2.getConfig();

	boolean equalsKey(g0_2 key, g0_2 key2);
	boolean sameKey(g0_2 key, g0_2 key2);

	public interface PairMatcher {
		boolean matches(g1_2 key, g1_2 value);
	}
}
