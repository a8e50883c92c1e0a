/*
 * Holds a mutable enabled flag; WithConfig also carries a HowToStep config, each read through a
 * final getter.
 */
package app.state;

public abstract class Flag {
	public boolean enabled;

	public final boolean isEnabled() {
		return this.enabled;
	}

	public static final class WithConfig extends Flag {
		public HowToStep config;

		public final HowToStep getConfig() {
			return this.config;
		}
	}
}
