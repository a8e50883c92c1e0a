/*
 * Holds layout identifiers as public static int fields that any code may reassign, plus one check,
 * requireNonZero. The first group holds literal values named layouIdA to layouIdZ, layouIda to
 * layouIdz and layouIda0 to layouIdl0; the rest copy fields of this package's R.layout when the
 * class is initialized. No initializer reads another field of LayoutIds, so declaration order has
 * no effect on any value. requireNonZero reads no field: it takes any int, such as one of these
 * fields read at call time, and hands it back unless it is 0.
 */
package app.featureflags2;

/**
 * Contains layout IDs.
 *
 */
public final class LayoutIds {

  /**
   * layouIdA to layouIdZ ascend in value, from 2131558700 to 2131558869, and no two are equal.
   */
  public static int layouIdA = 2131558700;

  public static int layouIdB = 2131558701;

  public static int layouIdC = 2131558711;

  public static int layouIdD = 2131558712;

  public static int layouIdE = 2131558713;

  public static int layouIdF = 2131558714;

  public static int layouIdG = 2131558720;

  public static int layouIdH = 2131558728;

  public static int layouIdI = 2131558790;

  public static int layouIdJ = 2131558804;

  public static int layouIdK = 2131558810;

  public static int layouIdL = 2131558811;

  public static int layouIdM = 2131558840;

  public static int layouIdN = 2131558841;

  public static int layouIdO = 2131558842;

  public static int layouIdP = 2131558843;

  public static int layouIdQ = 2131558847;

  public static int layouIdR = 2131558853;

  public static int layouIdS = 2131558855;

  public static int layouIdT = 2131558861;

  public static int layouIdU = 2131558862;

  public static int layouIdV = 2131558864;

  public static int layouIdW = 2131558865;

  public static int layouIdX = 2131558866;

  public static int layouIdY = 2131558868;

  public static int layouIdZ = 2131558869;

  /**
   * The lowercase fields interleave two runs. layouIda to layouIdz ascend from 2131558504 to
   * 2131558699, just below layouIdA. layouIda0 to layouIdl0 ascend from 2131558870, just above
   * layouIdZ. In value order the literals therefore run a to z, A to Z, then a0 to l0, and none
   * repeats.
   */
  public static int layouIda = 2131558504;

  public static int layouIda0 = 2131558870;

  public static int layouIdb = 2131558507;

  public static int layouIdb0 = 2131558871;

  public static int layouIdc = 2131558518;

  public static int layouIdc0 = 2131558872;

  public static int layouIdd = 2131558527;

  public static int layouIdd0 = 2131558873;

  public static int layouIde = 2131558538;

  public static int layouIde0 = 2131558875;

  public static int layouIdf = 2131558606;

  public static int layouIdf0 = 2131558878;

  public static int layouIdg = 2131558608;

  public static int layouIdg0 = 2131558880;

  public static int layouIdh = 2131558625;

  public static int layouIdh0 = 2131558881;

  public static int layouIdi = 2131558629;

  public static int layouIdi0 = 2131558883;

  public static int layouIdj = 2131558632;

  public static int layouIdj0 = 2131558884;

  public static int layouIdk = 2131558642;

  public static int layouIdk0 = 2131558885;

  public static int layouIdl = 2131558643;

  /**
   * layouIdl0, 2131558893, is the largest literal in the class; the suffixed run stops at l0 and
   * skips some values, e.g. layouIdd0 is 2131558873 but layouIde0 is 2131558875.
   */
  public static int layouIdl0 = 2131558893;

  public static int layouIdm = 2131558655;

  public static int layouIdn = 2131558662;

  public static int layouIdo = 2131558663;

  public static int layouIdp = 2131558666;

  public static int layouIdq = 2131558668;

  public static int layouIdr = 2131558671;

  public static int layouIds = 2131558677;

  public static int layouIdt = 2131558678;

  public static int layouIdu = 2131558679;

  public static int layouIdv = 2131558680;

  public static int layouIdw = 2131558685;

  public static int layouIdx = 2131558686;

  public static int layouIdy = 2131558690;

  /**
   * layouIdz, 2131558699, is exactly one below layouIdA, 2131558700, so the lowercase and
   * uppercase unsuffixed runs meet without a gap.
   */
  public static int layouIdz = 2131558699;

  /**
   * From here each field copies the named field of this package's R.layout while LayoutIds is
   * initialized. A later assignment to either side is not seen by the other.
   */
  public static int infoPageItem = R.layout.info_page_item;

  public static int pelsaLinFragment = R.layout.pelsa_lin_fragment;

  public static int pelsaLinItem = R.layout.pelsa_lin_item;

  public static int pelsaLinWarningItem = R.layout.pelsa_lin_warning_item;

  public static int fragmentShopOnboarding = R.layout.fragment_shop_onboarding;

  public static int benefitItem = R.layout.benefit_item;

  public static int conditionItem = R.layout.condition_item;

  public static int costSavingItem = R.layout.cost_saving_item;

  public static int benefitsFragment = R.layout.benefits_fragment;

  public static int actionDialog = R.layout.action_dialog;

  public static int articleSheet = R.layout.article_sheet;

  public static int fragmentPurchaseSuccess = R.layout.fragment_purchase_success;

  public static int fragmentShopList = R.layout.fragment_shop_list;

  public static int activeSubscription = R.layout.active_subscription;

  public static int animatedHeader = R.layout.animated_header;

  public static int textHeader = R.layout.text_header;

  public static int specialOfferHeader = R.layout.special_offer_header;

  public static int highlightedPageHeader = R.layout.highlighted_page_header;

  public static int topUpHeader = R.layout.top_up_header;

  public static int passLifecycle = R.layout.pass_lifecycle;

  public static int passItem = R.layout.pass_item;

  public static int multipleChoicePass = R.layout.multiple_choice_pass;

  public static int B = R.layout.b;

  public static int k = R.layout.k;

  public static int action_buttons = R.layout.action_buttons;

  public static int layout_card_input = R.layout.layout_card_input;

  public static int list_item = R.layout.list_item;

  public static int main_screen = R.layout.main_screen;

  /**
   * PROGRESS and progress, further down, read the same R.layout.progress field, so both start
   * equal; assigning one later leaves the other unchanged.
   */
  public static int PROGRESS = R.layout.progress;

  /**
   * The all-caps fields in this class read snake_case R.layout names, e.g. PRIMARY_BUTTON reads
   * primary_button and ACTIVITY_ONBOARDING reads activity_onboarding. An all-caps field name here
   * does not mean an all-caps resource name.
   */
  public static int INPUT = R.layout.input;

  public static int CONNECTION = R.layout.connection;

  public static int DEVICE_INFO = R.layout.device_info;

  public static int PRIMARY_BUTTON = R.layout.primary_button;

  public static int ACTION_BASE = R.layout.action_base;

  public static int mainPager = R.layout.main_pager;

  public static int list = R.layout.list;

  public static int content = R.layout.content;

  public static int actionLayout = R.layout.action_layout;

  public static int summaryLayout = R.layout.summary_layout;

  public static int layout_card_details = R.layout.layout_card_details;

  public static int dashboard = R.layout.dashboard;

  public static int bottomSheetWidget = R.layout.bottom_sheet_widget;

  /**
   * LAYOUT_PAIRING_GUIDE reads layout_pairing_guide while pairing, below, reads R.layout.pairing.
   * Likewise LAYOUT_NAV_HEADER and navHeader read different R fields. Choose the field by its
   * resource name, not by how close the Java names look.
   */
  public static int LAYOUT_PAIRING_GUIDE = R.layout.layout_pairing_guide;

  public static int LAYOUT_PAIRING_DIALOG = R.layout.layout_pairing_dialog;

  public static int LAYOUT_NAV_HEADER = R.layout.layout_nav_header;

  public static int ITEM_NAV_DRAWER = R.layout.item_nav_drawer;

  public static int LAYOUT_GO_SHARING = R.layout.layout_go_sharing;

  public static int pairing = R.layout.pairing;

  public static int navHeader = R.layout.nav_header;

  public static int navDrawerItem = R.layout.nav_drawer_item;

  public static int sharing = R.layout.sharing;

  public static int vehicleItem = R.layout.vehicle_item;

  public static int recycler = R.layout.recycler;

  public static int layout_checkout = R.layout.layout_checkout;

  public static int layout_invoice_item = R.layout.layout_invoice_item;

  public static int layout_payment_method_widget = R.layout.layout_payment_method_widget;

  public static int layout_invoice_list = R.layout.layout_invoice_list;

  public static int priceItem = R.layout.price_item;

  public static int lottieButton = R.layout.lottie_button;

  public static int buttonPair = R.layout.button_pair;

  public static int scanPanel = R.layout.scan_panel;

  public static int baseQrScanner = R.layout.base_qr_scanner;

  public static int buttonBarLayout = R.layout.button_bar_layout;

  public static int inputLayout = R.layout.input_layout;

  public static int twoButtonLayout = R.layout.two_button_layout;

  public static int listLayout = R.layout.list_layout;

  public static int simpleLayout = R.layout.simple_layout;

  /**
   * info_pager_item reads R.layout.info_pager_item, a different field from info_page_item, which
   * infoPageItem reads at the top of this group.
   */
  public static int info_pager_item = R.layout.info_pager_item;

  public static int damageTypeChip = R.layout.damage_type_chip;

  public static int profile = R.layout.profile;

  public static int progress = R.layout.progress;

  public static int torvoZaRouteItem = R.layout.torvo_za_route_item;

  public static int item_after_ride_survey_answer = R.layout.item_after_ride_survey_answer;

  public static int layout_in_ride = R.layout.layout_in_ride;

  public static int layout_info_bubble = R.layout.layout_info_bubble;

  public static int layout_ride_action_loading = R.layout.layout_ride_action_loading;

  public static int layout_preauth_payment_loading = R.layout.layout_preauth_payment_loading;

  public static int layout_gallaro_header = R.layout.layout_gallaro_header;

  public static int layout_gallaro_preauth_notification = R.layout.layout_gallaro_preauth_notification;

  public static int layout_beginner_mode_banner = R.layout.layout_beginner_mode_banner;

  public static int troubleshootingIssue = R.layout.troubleshooting_issue;

  public static int fragment_issue = R.layout.fragment_issue;

  public static int valsaroTroubleshootingGuide = R.layout.valsaro_troubleshooting_guide;

  public static int valsaroIssueList = R.layout.valsaro_issue_list;

  public static int activity_map = R.layout.activity_map;

  public static int dialog_survey = R.layout.dialog_survey;

  public static int fragment_after_ride_survey = R.layout.fragment_after_ride_survey;

  public static int fragment_beginner_mode_info = R.layout.fragment_beginner_mode_info;

  public static int fragment_cancel_reservation = R.layout.fragment_cancel_reservation;

  public static int fragment_email_exists = R.layout.fragment_email_exists;

  public static int fragment_end_group_ride = R.layout.fragment_end_group_ride;

  public static int fragment_group_ride_terms = R.layout.fragment_group_ride_terms;

  public static int fragment_in_ride_vehicle_card = R.layout.fragment_in_ride_vehicle_card;

  public static int fragment_gallaro_loading = R.layout.fragment_gallaro_loading;

  public static int fragment_loading = R.layout.fragment_loading;

  public static int fragment_login = R.layout.fragment_login;

  public static int fragment_map = R.layout.fragment_map;

  public static int fragment_notification_permission = R.layout.fragment_notification_permission;

  public static int fragment_pause_resume = R.layout.fragment_pause_resume;

  public static int fragment_payment_auth = R.layout.fragment_payment_auth;

  public static int fragment_phone_enter = R.layout.fragment_phone_enter;

  public static int fragment_rental_summary = R.layout.fragment_rental_summary;

  public static int fragment_rider_safety_popup = R.layout.fragment_rider_safety_popup;

  public static int fragment_route_navigation = R.layout.fragment_route_navigation;

  public static int fragment_signup = R.layout.fragment_signup;

  public static int fragment_sms = R.layout.fragment_sms;

  public static int fragment_sso_contact_details = R.layout.fragment_sso_contact_details;

  public static int fragment_sso_terms_and_conditions = R.layout.fragment_sso_terms_and_conditions;

  public static int fragment_thank_you = R.layout.fragment_thank_you;

  public static int fragment_vehicle_not_supported_group_ride = R.layout.fragment_vehicle_not_supported_group_ride;

  public static int item_info_bubble = R.layout.item_info_bubble;

  public static int item_payment_method_other_options = R.layout.item_payment_method_other_options;

  public static int item_rental_summary_quick_link = R.layout.item_rental_summary_quick_link;

  public static int item_route_destination = R.layout.item_route_destination;

  public static int item_vehicle_feature_drawer_action = R.layout.item_vehicle_feature_drawer_action;

  public static int item_vehicle_feature_drawer_row = R.layout.item_vehicle_feature_drawer_row;

  public static int layout_document_verification_prompt = R.layout.layout_document_verification_prompt;

  public static int layout_feedback_emojis = R.layout.layout_feedback_emojis;

  public static int layout_in_group_ride = R.layout.layout_in_group_ride;

  public static int layout_map_controls = R.layout.layout_map_controls;

  public static int layout_map_overlays = R.layout.layout_map_overlays;

  public static int layout_map_sign_in_cta = R.layout.layout_map_sign_in_cta;

  public static int layout_map_sign_in_entry_point = R.layout.layout_map_sign_in_entry_point;

  public static int layout_map_temporary_shutdown = R.layout.layout_map_temporary_shutdown;

  public static int layout_missing_payment_card = R.layout.layout_missing_payment_card;

  public static int layout_rental_summary_ride_compliance = R.layout.layout_rental_summary_ride_compliance;

  public static int layout_rental_summary_shop_card_old = R.layout.layout_rental_summary_shop_card_old;

  public static int layout_rental_summary_survey_card = R.layout.layout_rental_summary_survey_card;

  public static int layout_reservation_card_contents = R.layout.layout_reservation_card_contents;

  public static int layout_vehicle_card_contents = R.layout.layout_vehicle_card_contents;

  public static int activityRegistration = R.layout.activity_registration;

  public static int ACTIVITY_ONBOARDING = R.layout.activity_onboarding;

  public static int fragmentUnpaidInvoiceCheckout = R.layout.fragment_unpaid_invoice_checkout;

  public static int optionLayout = R.layout.option_layout;

  public static int panelLayout = R.layout.panel_layout;

  public static int formLayout = R.layout.form_layout;

  public static int introStep = R.layout.intro_step;

  public static int paymentMethod = R.layout.payment_method;

  public static int heading = R.layout.heading;

  public static int iconItem = R.layout.icon_item;

  public static int bottomSheetShowcase = R.layout.bottom_sheet_showcase;

  public static int stepItem = R.layout.step_item;

  public static int iconShowcase = R.layout.icon_showcase;

  public static int octopus_bottom_sheet_v2 = R.layout.octopus_bottom_sheet_v2;

  public static int octopus_demo_fragment_main = R.layout.octopus_demo_fragment_main;

  public static int activity_main = R.layout.activity_main;

  public static int activity_nav_drawer = R.layout.activity_nav_drawer;

  public static int confirmDialog = R.layout.confirm_dialog;

  public static int activityContainer = R.layout.activity_container;

  public static int fragmentGameInstructions = R.layout.fragment_game_instructions;

  public static int fragmentGameResults = R.layout.fragment_game_results;

  /** Returns the layout id unchanged; 0 (no layout) throws IllegalArgumentException. */
  public static int requireNonZero(int layoutId) {
    // Only zero is rejected. A negative or any other nonzero int passes, so requireNonZero(-5)
    // returns -5, and requireNonZero(LayoutIds.list) returns whatever that field holds at the
    // moment of the call.
    if (layoutId == 0) {
      // The message is fixed and names neither the field nor the value, so only the stack trace
      // shows which caller passed 0.
      throw new IllegalArgumentException("Failed requirement.");
    }
    // Returning the argument lets the check sit directly inside another call's argument list
    // instead of needing a separate statement.
    return layoutId;
  }
}
