/*
 * Gives the render module's view ids shorter names for findViewById calls. An id finds a view only
 * inside a layout that declares it and returns null in any other. Names mix several styles, and
 * some resources are reached under two names, so either spelling yields the same int.
 */
package de.valvidex.render;

/**
 * The view ids the SDK's screens look up.
 */
public final class IdRes {
    public static final int emiratesCardNumberInput = de.valvidex.render.R.id.emirates_card_number_input;
    public static final int emiratesBirthDateInput = de.valvidex.render.R.id.emirates_birth_date_input;
    public static final int emiratesExpiryDateInput = de.valvidex.render.R.id.emirates_expiry_date_input;
    public static final int confirmButton = de.valvidex.render.R.id.confirm_button;
    /**
     * These are the cancel dialog's reason group, confirm button and close button;
     * CancelDialogFragment fills the group with radio buttons and wires both buttons.
     */
    public static final int cancelReasons = de.valvidex.render.R.id.idnow_cancel_reasons;
    public static final int cancelConfirmButton = de.valvidex.render.R.id.idnow_cancel_confirm_button;
    public static final int cancelCloseButton = de.valvidex.render.R.id.idnow_cancel_close_button;
    /**
     * ResultFragment writes the localized reason into this text and sets the close label and
     * callback on the button after it.
     */
    public static final int resultMessage = de.valvidex.render.R.id.idnow_result_message;
    public static final int resultButton = de.valvidex.render.R.id.idnow_result_button;
    /**
     * CONTENT_CONTAINER, fragmentContainer and container name three distinct resources, so a
     * fragment placed in one is not found under the others.
     */
    public static final int CONTENT_CONTAINER = de.valvidex.render.R.id.content_container;
    public static final int PRIMARY_BUTTON = de.valvidex.render.R.id.primary_button;
    public static final int HEADER_TEXT = de.valvidex.render.R.id.header_text;
    public static final int CANCEL_TEXT = de.valvidex.render.R.id.cancel_text;
    /**
     * CLOSE_BUTTON and close_button both hold R.id.close_button, so a view found under one name is
     * the same view under the other.
     */
    public static final int CLOSE_BUTTON = de.valvidex.render.R.id.close_button;
    public static final int TERMS_LINK = de.valvidex.render.R.id.terms_link;
    public static final int PRIVACY_LINK = de.valvidex.render.R.id.privacy_link;
    public static final int PRIVACY_CHECKBOX = de.valvidex.render.R.id.privacy_checkbox;
    public static final int PRIVACY_TEXT = de.valvidex.render.R.id.privacy_text;
    public static final int VIDEO_REC_CHECKBOX = de.valvidex.render.R.id.video_rec_checkbox;
    public static final int VIDEO_REC_TEXT = de.valvidex.render.R.id.video_rec_text;
    /**
     * The id_ fields keep their resource names as they are, unlike the camel-case and upper-case
     * entries above.
     */
    public static final int id_dialog_close = de.valvidex.render.R.id.id_dialog_close;
    public static final int id_qes_header = de.valvidex.render.R.id.id_qes_header;
    public static final int id_message = de.valvidex.render.R.id.id_message;
    public static final int id_name_label = de.valvidex.render.R.id.id_name_label;
    public static final int id_name = de.valvidex.render.R.id.id_name;
    public static final int id_confirm_button = de.valvidex.render.R.id.id_confirm_button;
    public static final int id_incorrect_details_button = de.valvidex.render.R.id.id_incorrect_details_button;
    public static final int id_nfc_ident_fragment_container = de.valvidex.render.R.id.id_nfc_ident_fragment_container;
    public static final int id_qes_consent_header = de.valvidex.render.R.id.id_qes_consent_header;
    public static final int id_cancel_button = de.valvidex.render.R.id.id_cancel_button;
    public static final int id_terms_and_service = de.valvidex.render.R.id.id_terms_and_service;
    public static final int id_check_box_phone_number = de.valvidex.render.R.id.id_check_box_phone_number;
    public static final int id_button_proceed = de.valvidex.render.R.id.id_button_proceed;
    public static final int id_qes_terms_fragment_container = de.valvidex.render.R.id.id_qes_terms_fragment_container;
    /**
     * closeAnimation and nfcAnimation point at views, while RawRes holds animation files with
     * similar names; the two kinds of id are not interchangeable.
     */
    public static final int closeAnimation = de.valvidex.render.R.id.close_animation;
    /**
     * titleText and title_text both hold R.id.title_text, so code using either name reaches one
     * view.
     */
    public static final int titleText = de.valvidex.render.R.id.title_text;
    public static final int messageText = de.valvidex.render.R.id.message_text;
    public static final int startButton = de.valvidex.render.R.id.start_button;
    public static final int nfcAnimation = de.valvidex.render.R.id.nfc_animation;
    public static final int cardInputButton = de.valvidex.render.R.id.card_input_button;
    public static final int mockResponseButton = de.valvidex.render.R.id.mock_response_button;
    public static final int fragmentContainer = de.valvidex.render.R.id.fragment_container;
    /**
     * These are the prompt screen's message and its two buttons, with the idnow_ prefix dropped
     * from each name.
     */
    public static final int promptMessage = de.valvidex.render.R.id.idnow_prompt_message;
    public static final int promptConfirmButton = de.valvidex.render.R.id.idnow_prompt_confirm_button;
    public static final int promptBackButton = de.valvidex.render.R.id.idnow_prompt_back_button;
    public static final int bottom_layout = de.valvidex.render.R.id.bottom_layout;
    public static final int close_button = de.valvidex.render.R.id.close_button;
    public static final int container = de.valvidex.render.R.id.container;
    /**
     * These names match their resource names one to one, with no prefix removed.
     */
    public static final int id_card_border = de.valvidex.render.R.id.id_card_border;
    public static final int loader_animation = de.valvidex.render.R.id.loader_animation;
    public static final int preview_view = de.valvidex.render.R.id.preview_view;
    public static final int root_layout = de.valvidex.render.R.id.root_layout;
    public static final int subtitle_animation = de.valvidex.render.R.id.subtitle_animation;
    public static final int subtitle_text = de.valvidex.render.R.id.subtitle_text;
    public static final int title_text = de.valvidex.render.R.id.title_text;
}
