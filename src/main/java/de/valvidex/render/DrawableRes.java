package de.valvidex.render;

/**
 * The drawables of the SDK's views.
 */
public final class DrawableRes {
    public static final int BUTTON_BACKGROUND = de.valvidex.render.R.drawable.idnow_button_background;
    public static final int ic_facetec_close = de.valvidex.render.R.drawable.ic_facetec_close;
}
