package de.valvidex.render;

/**
 * The view ids the SDK's screens look up.
 */
public final class IdRes {
    public static final int emiratesCardNumberInput = de.valvidex.render.R.id.emirates_card_number_input;
    public static final int emiratesBirthDateInput = de.valvidex.render.R.id.emirates_birth_date_input;
    public static final int emiratesExpiryDateInput = de.valvidex.render.R.id.emirates_expiry_date_input;
    public static final int confirmButton = de.valvidex.render.R.id.confirm_button;
}
