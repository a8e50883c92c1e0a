/*
 * Both methods return s0_2.f(wrapped, false, 1, null); wrap only delegates to wrapDefault.
 */
package app.state;

import kp0.s0_2;
import kp0.v1_2;

public final class Util {
	public static final v1_2 wrap(v1_2 wrapped) {
		return wrapDefault(wrapped);
	}

	public static final v1_2 wrapDefault(v1_2 wrapped) {
		return s0_2.f(wrapped, false, 1, null);
	}
}
