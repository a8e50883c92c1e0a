/*
 * Holds resource ids of bundled strings, read through a Context's getString, so they follow the
 * device locale and need no server messages, unlike Localizer texts.
 */
package de.valvidex.render;

/**
 * The texts of the SDK's own (not the server's) messages.
 */
public final class StringRes {
    public static final int idnow_connection_lost = de.valvidex.render.R.string.idnow_connection_lost;
    public static final int no_internet_connection = de.valvidex.render.R.string.idnow_no_internet_connection;
    public static final int cancelConfirm = de.valvidex.render.R.string.idnow_cancel_confirm;
    public static final int alternativeMethodMessage = de.valvidex.render.R.string.idnow_alternative_method_message;
    public static final int alternativeMethodButton = de.valvidex.render.R.string.idnow_alternative_method_button;
}
