/*
 * Extends Comparator2 with theme and layout getters. Defaults.INSTANCE exposes one SettingsImpl,
 * built once from HowToStep.Default.INSTANCE and also used as Comparator2.DEFAULT.
 */
package app.state;

import wo0.l_2;

public interface Settings2 extends Comparator2 {
	public static final Defaults DEFAULT2 = Defaults.INSTANCE;
	l_2 getTheme();
	HowToStep getLayout();

	public static final class Defaults {
		public static final Defaults INSTANCE = new Defaults();
		public static final SettingsImpl DEFAULT_CONFIG = new SettingsImpl(HowToStep.Default.INSTANCE, null, 2, null);

		public final SettingsImpl getConfig() {
			return DEFAULT_CONFIG;
		}
	}
}
