/*
 * Gives the render module's layout ids shorter names for inflation; the fields mix camel-case,
 * upper-case and raw resource spellings.
 */
package de.valvidex.render;

/**
 * The layouts of the SDK's screens.
 */
public final class LayoutRes {
    public static final int emiratesCardInputActivity = de.valvidex.render.R.layout.idnow_activity_emirates_card_input;
    /**
     * CancelDialogFragment and ResultFragment inflate these two with attachToRoot false, because
     * the fragment manager adds the returned view to its container itself.
     */
    public static final int cancelDialogFragment = de.valvidex.render.R.layout.idnow_fragment_cancel_dialog;
    public static final int resultFragment = de.valvidex.render.R.layout.idnow_fragment_result;
    public static final int PRIVACY_LAYOUT = de.valvidex.render.R.layout.idnow_activity_privacy;
    public static final int idnow_activity_qes_confirm_name = de.valvidex.render.R.layout.idnow_activity_qes_confirm_name;
    public static final int idnow_activity_qes_acknowledge_warranty = de.valvidex.render.R.layout.idnow_activity_qes_acknowledge_warranty;
    public static final int activityEmiratesNfc = de.valvidex.render.R.layout.idnow_activity_emirates_nfc;
    public static final int promptFragment = de.valvidex.render.R.layout.idnow_fragment_prompt;
    /**
     * activity_idnow maps to idnow_activity_main, not to a resource of the same name.
     */
    public static final int activity_idnow = de.valvidex.render.R.layout.idnow_activity_main;
}
