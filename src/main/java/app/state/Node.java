/*
 * Extends g1_2 with a getter returning an e1_2 target.
 */
package app.state;

import kp0.g1_2;
import tn0.e1_2;

public interface Node extends g1_2 {

	public e1_2 getTarget();
}
