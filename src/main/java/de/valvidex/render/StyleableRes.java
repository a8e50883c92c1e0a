package de.valvidex.render;

/**
 * The attributes the SDK's views read.
 */
public final class StyleableRes {
    public static final int[] BUTTON_ATTRS = de.valvidex.render.R.styleable.IDnowButton;
}
