package de.valvidex.render;

/**
 * The layouts of the SDK's screens.
 */
public final class LayoutRes {
    public static final int emiratesCardInputActivity = de.valvidex.render.R.layout.idnow_activity_emirates_card_input;
}
