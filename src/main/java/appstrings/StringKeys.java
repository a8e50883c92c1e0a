package appstrings;

import com.aldenor.app.R;

/**
 * The strings the app's start-up providers read.
 */
public final class StringKeys {

  public static final int versionPlaceholder = R.string.version_placeholder;

  public static final int promoDiscount = R.string.promo_discount;

  public static final int freePasses = R.string.free_passes;
}
