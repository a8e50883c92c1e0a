/*
 * Turns an inflated layout's root view into its binding object and answers the reverse lookups the
 * data binding runtime asks of a mapper. getDataBinder first turns the incoming layoutId into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that number, checks the
 * root view's tag against the one string that case expects and constructs the matching binding
 * class. getLayoutId goes the other way, from a tag string to the R.layout value, through
 * InnerLayoutIdLookup, and convertBrIdToString names BR keys through InnerBrLookup. The constants,
 * both layout tables and the switch have to agree entry for entry.
 */
package com.aldenor.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.LoginBindingImpl;
import app.ui4.FormBindingImpl;
import app.ui4.OptionBindingImpl;
import app.ui4.PanelBindingImpl;
import app.ui2.ButtonRecyclerBindingImpl;
import app.ui2.LottieButtonBindingImpl;
import app.ui2.PriceItemBindingImpl;
import com.aldenor.app.databinding.SplashBindingImpl;
import app.ui.binding.ActionButtonsBindingImpl;
import app.ui.binding.FrameBinding;
import app.ui.binding.ListBindingImpl;
import app.ui.binding.MainPagerBindingImpl;
import app.ui.binding2.ActionScreenBindingImpl;
import app.ui.binding2.DetailScreenBindingImpl;
import app.ui.binding2.DocumentVerificationBindingImpl;
import app.ui.binding2.ListScreenBindingImpl;
import com.aldenor.renmetor.databinding.FragmentRenmeTorBindingImpl;
import databinding.FragmentContactSupportBindingImpl;
import app.ui.binding.BraintreeLoaderBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Maps the app module's binding layouts (com.aldenor.app.databinding, app.databinding2) to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers for the switch in getDataBinder, one per layout, running from 1 through 105
     * with no gaps and no repeats. They start at 1, not 0, because SparseIntArray.get returns 0
     * for a key it does not hold, and getDataBinder treats any result above 0 as a layout this
     * mapper knows. A constant set to 0 would look the same as an unknown layout and would go to
     * the null return without reaching its case. The numbers only have to differ from each other,
     * and nothing outside this class sees them.
     */
    private static final int LAYOUT_LOGIN = 1;
    private static final int LAYOUT_SPLASH = 2;
    private static final int LAYOUT_FORMLAYOUT = 3;
    private static final int LAYOUT_OPTIONLAYOUT = 4;
    private static final int LAYOUT_PANELLAYOUT = 5;
    private static final int LAYOUT_BUTTONPAIR = 6;
    private static final int LAYOUT_LOTTIEBUTTON = 7;
    private static final int LAYOUT_PRICEITEM = 8;
    private static final int LAYOUT_MAINPAGER = 9;
    private static final int LAYOUT_LIST = 10;
    private static final int LAYOUT_ACTIONBUTTONS = 11;
    private static final int LAYOUT_CONTENT = 12;
    private static final int LAYOUT_DOCUMENTVERIFICATION = 13;
    private static final int LAYOUT_ACTIONSCREEN = 14;
    private static final int LAYOUT_DETAILSCREEN = 15;
    private static final int LAYOUT_LISTSCREEN = 16;
    private static final int LAYOUT_FRAGMENTRENMETOR = 17;
    private static final int LAYOUT_FRAGMENTCONTACTSUPPORT = 18;
    private static final int LAYOUT_NAVLIST = 19;
    private static final int LAYOUT_ITEMTEXT = 20;
    private static final int LAYOUT_ITEMSWITCH = 21;
    private static final int LAYOUT_ITEMACTION = 22;
    private static final int LAYOUT_ITEMTITLE = 23;
    private static final int LAYOUT_ACCOUNTANDSETTINGS = 24;
    private static final int LAYOUT_IMAGETEXTITEM = 25;
    private static final int LAYOUT_SWITCHITEM = 26;
    private static final int LAYOUT_LAYOUTCARDINPUT = 27;
    private static final int LAYOUT_LAYOUTITEMID = 28;
    private static final int LAYOUT_FRAGMENTCAMERAPERMISSION = 29;
    private static final int LAYOUT_LAYOUTMAINID = 30;
    private static final int LAYOUT_SCANPANEL = 31;
    private static final int LAYOUT_BASEQRSCANNER = 32;
    private static final int LAYOUT_FRAGMENTSWAPINTRO = 33;
    private static final int LAYOUT_FRAGMENTSWAPONBOARDING = 34;
    private static final int LAYOUT_SAFETY = 35;
    private static final int LAYOUT_ONBOARDING = 36;
    private static final int LAYOUT_ACTIVITYCOUNTRYCODEPICKER = 37;
    private static final int LAYOUT_ACTIVITYMAP = 38;
    private static final int LAYOUT_ACTIVITYBATTERYSWAP = 39;
    private static final int LAYOUT_LAYOUTSWAPINFOBUBBLE = 40;
    private static final int LAYOUT_FRAGMENTEJECTBATTERYSWAP = 41;
    private static final int LAYOUT_FRAGMENTEJECTBATTERYCONFIRMATION = 42;
    private static final int LAYOUT_FRAGMENTEJECTBATTERYFAILS = 43;
    private static final int LAYOUT_CANCELSWAP = 44;
    private static final int LAYOUT_SWAPABORTED = 45;
    private static final int LAYOUT_LAYOUTINVOICELIST = 46;
    private static final int LAYOUT_LAYOUTINFOBUBBLE = 47;
    private static final int LAYOUT_LAYOUTVEHICLECARDCONTENTS = 48;
    private static final int LAYOUT_FRAGMENTHOWTORIDE = 49;
    private static final int LAYOUT_FRAGMENTMAP = 50;
    private static final int LAYOUT_FRAGMENTGALRIRIX = 51;
    private static final int LAYOUT_TEST = 52;
    private static final int LAYOUT_FRAGMENTFREESWAPRIDEINTRO = 53;
    private static final int LAYOUT_ACTIVITYINTERNALSETTINGS = 54;
    private static final int LAYOUT_INTERNALSETTINGSITEM = 55;
    private static final int LAYOUT_FRAGMENTPRIVACY = 56;
    private static final int LAYOUT_ITEMRIDEHISTORY = 57;
    private static final int LAYOUT_ITEMRIDEHISTORYLABEL = 58;
    private static final int LAYOUT_LAYOUTDOCUMENTVERIFICATIONPROMPT = 59;
    private static final int LAYOUT_PARKWELLFRAGMENT = 60;
    private static final int LAYOUT_FREESWAPNOBATTERYERRORFRAGMENT = 61;
    private static final int LAYOUT_FRAGMENTSUBSCRIPTIONDETAILS = 62;
    private static final int LAYOUT_FRAGMENTPODPRESCAN = 63;
    private static final int LAYOUT_FRAGMENTSCANPODEXPLANATION = 64;
    private static final int LAYOUT_FRAGMENTLOYALTYINTRO = 65;
    private static final int LAYOUT_FRAGMENTLOYALTYPROGRAM = 66;
    private static final int LAYOUT_LAYOUTRESERVATIONCARDCONTENTS = 67;
    private static final int LAYOUT_FRAGMENTLOYALTYREDEEM = 68;
    private static final int LAYOUT_FRAGMENTBATTERYSWAPPING = 69;
    /**
     * These three constants carry the names of layout_empty_id, layout_footer_id and
     * layout_header_id. Their switch cases, however, accept the tags layout/camera_layout_0,
     * layout/qr_scanner_layout_0 and layout/guidance_layout_0, and InnerLayoutIdLookup maps those
     * same three tags back to these three R.layout values. The six strings work only as pairs:
     * renaming one side without the other would make getDataBinder throw for that view, or make
     * getLayoutId return 0 for that tag.
     */
    private static final int LAYOUT_LAYOUTEMPTYID = 70;
    private static final int LAYOUT_LAYOUTFOOTERID = 71;
    private static final int LAYOUT_LAYOUTHEADERID = 72;
    private static final int LAYOUT_FRAGMENTPACKAGESLIST = 73;
    private static final int LAYOUT_FRAGMENTPACKAGEDETAIL = 74;
    private static final int LAYOUT_FRAGMENTPACKAGESCHECKOUT = 75;
    private static final int LAYOUT_PACKAGESRESULT = 76;
    private static final int LAYOUT_ITEMSHOPLISTHEADER = 77;
    private static final int LAYOUT_ITEMSHOPLISTPASS = 78;
    private static final int LAYOUT_ITEMSHOPLISTACTIVESUBSCRIPTION = 79;
    private static final int LAYOUT_ITEMSHOPLISTRHEINBAHNITEM = 80;
    private static final int LAYOUT_FREESWAPABORTED = 81;
    private static final int LAYOUT_TWOBUTTONLAYOUT = 82;
    private static final int LAYOUT_FRAGMENTRELOCATIONFEE = 83;
    private static final int LAYOUT_PODREEJECTIONFRAGMENT = 84;
    private static final int LAYOUT_FRAGMENTSWAPCOMPLETED = 85;
    private static final int LAYOUT_VEHICLEITEM = 86;
    private static final int LAYOUT_LAYOUTPAYMENTMETHODWIDGET = 87;
    private static final int LAYOUT_LAYOUTCHECKOUT = 88;
    private static final int LAYOUT_LAYOUTINVOICEITEM = 89;
    private static final int LAYOUT_PROGRESS = 90;
    private static final int LAYOUT_ACTIVITYNAVDRAWER = 91;
    private static final int LAYOUT_DASHBOARD = 92;
    private static final int LAYOUT_LAYOUTNAVHEADER = 93;
    private static final int LAYOUT_ITEMNAVDRAWER = 94;
    private static final int LAYOUT_LAYOUTGOSHARING = 95;
    private static final int LAYOUT_LAYOUTMAPCONTROLS = 96;
    private static final int LAYOUT_DEVICEINFO = 97;
    private static final int LAYOUT_LAYOUTPAIRINGDIALOG = 98;
    private static final int LAYOUT_FRAGMENTCARDINPUT = 99;

    private static final int LAYOUT_FRAGMENTPODSCANNER = 100;

    private static final int LAYOUT_FRAGMENTVEHICLETORRETIX = 101;

    private static final int LAYOUT_FRAGMENTTHANKYOUFORREPORTING = 102;

    private static final int LAYOUT_FRAGMENTSWAPLOADING = 103;
    private static final int LAYOUT_ACTIONLAYOUT = 104;
    /**
     * LAYOUT_INPUT closes the range at 105, the size the lookup table is created with. A new
     * layout needs the next number, 106, plus a put in the static block, a case in the switch and
     * a tag entry in InnerLayoutIdLookup. Without the put, the lookup returns 0 for that layoutId
     * and getDataBinder returns null without ever reaching the new case. Without the tag entry,
     * getLayoutId returns 0 for it.
     */
    private static final int LAYOUT_INPUT = 105;

    /**
     * Turns a layoutId into one of the local numbers above, for example R.layout.splash into 2.
     * SparseIntArray keeps its keys sorted and finds them by binary search, so the order of the
     * puts below has no effect on lookups. It is created with room for 105 entries, the same as
     * the number of puts, so filling it does not have to grow its arrays.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(105);

    static {
        // Runs once, when the class is initialized, which happens before any of its methods can
        // run, so getDataBinder never sees a half-filled table. A put for a layoutId that is
        // already present replaces the earlier value, so each R.layout value may appear here only
        // once, or the earlier layout would be sent to the later layout's case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login, LAYOUT_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash, LAYOUT_SPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_layout, LAYOUT_FORMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_layout, LAYOUT_OPTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_layout, LAYOUT_PANELLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_pair, LAYOUT_BUTTONPAIR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lottie_button, LAYOUT_LOTTIEBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_item, LAYOUT_PRICEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_pager, LAYOUT_MAINPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list, LAYOUT_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_buttons, LAYOUT_ACTIONBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content, LAYOUT_CONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_verification, LAYOUT_DOCUMENTVERIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_screen, LAYOUT_ACTIONSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_screen, LAYOUT_DETAILSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_screen, LAYOUT_LISTSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_renme_tor, LAYOUT_FRAGMENTRENMETOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_support, LAYOUT_FRAGMENTCONTACTSUPPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_list, LAYOUT_NAVLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text, LAYOUT_ITEMTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch, LAYOUT_ITEMSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action, LAYOUT_ITEMACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title, LAYOUT_ITEMTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_and_settings, LAYOUT_ACCOUNTANDSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_text_item, LAYOUT_IMAGETEXTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_item, LAYOUT_SWITCHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_input, LAYOUT_LAYOUTCARDINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_id, LAYOUT_LAYOUTITEMID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_permission, LAYOUT_FRAGMENTCAMERAPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_id, LAYOUT_LAYOUTMAINID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_panel, LAYOUT_SCANPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_qr_scanner, LAYOUT_BASEQRSCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swap_intro, LAYOUT_FRAGMENTSWAPINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swap_onboarding, LAYOUT_FRAGMENTSWAPONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.safety, LAYOUT_SAFETY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding, LAYOUT_ONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_code_picker, LAYOUT_ACTIVITYCOUNTRYCODEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_swap, LAYOUT_ACTIVITYBATTERYSWAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_swap_info_bubble, LAYOUT_LAYOUTSWAPINFOBUBBLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eject_battery_swap, LAYOUT_FRAGMENTEJECTBATTERYSWAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eject_battery_confirmation, LAYOUT_FRAGMENTEJECTBATTERYCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eject_battery_fails, LAYOUT_FRAGMENTEJECTBATTERYFAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancel_swap, LAYOUT_CANCELSWAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_aborted, LAYOUT_SWAPABORTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_invoice_list, LAYOUT_LAYOUTINVOICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_info_bubble, LAYOUT_LAYOUTINFOBUBBLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vehicle_card_contents, LAYOUT_LAYOUTVEHICLECARDCONTENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_how_to_ride, LAYOUT_FRAGMENTHOWTORIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_galri_rix, LAYOUT_FRAGMENTGALRIRIX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test, LAYOUT_TEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_free_swap_ride_intro, LAYOUT_FRAGMENTFREESWAPRIDEINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_settings, LAYOUT_ACTIVITYINTERNALSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.internal_settings_item, LAYOUT_INTERNALSETTINGSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ride_history, LAYOUT_ITEMRIDEHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ride_history_label, LAYOUT_ITEMRIDEHISTORYLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_document_verification_prompt, LAYOUT_LAYOUTDOCUMENTVERIFICATIONPROMPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.park_well_fragment, LAYOUT_PARKWELLFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_swap_no_battery_error_fragment, LAYOUT_FREESWAPNOBATTERYERRORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_details, LAYOUT_FRAGMENTSUBSCRIPTIONDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pod_pre_scan, LAYOUT_FRAGMENTPODPRESCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_pod_explanation, LAYOUT_FRAGMENTSCANPODEXPLANATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_intro, LAYOUT_FRAGMENTLOYALTYINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_program, LAYOUT_FRAGMENTLOYALTYPROGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reservation_card_contents, LAYOUT_LAYOUTRESERVATIONCARDCONTENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loyalty_redeem, LAYOUT_FRAGMENTLOYALTYREDEEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_swapping, LAYOUT_FRAGMENTBATTERYSWAPPING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_id, LAYOUT_LAYOUTEMPTYID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_footer_id, LAYOUT_LAYOUTFOOTERID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_id, LAYOUT_LAYOUTHEADERID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_packages_list, LAYOUT_FRAGMENTPACKAGESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_package_detail, LAYOUT_FRAGMENTPACKAGEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_packages_checkout, LAYOUT_FRAGMENTPACKAGESCHECKOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.packages_result, LAYOUT_PACKAGESRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_list_header, LAYOUT_ITEMSHOPLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_list_pass, LAYOUT_ITEMSHOPLISTPASS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_list_active_subscription, LAYOUT_ITEMSHOPLISTACTIVESUBSCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_list_rheinbahn_item, LAYOUT_ITEMSHOPLISTRHEINBAHNITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_swap_aborted, LAYOUT_FREESWAPABORTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.two_button_layout, LAYOUT_TWOBUTTONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relocation_fee, LAYOUT_FRAGMENTRELOCATIONFEE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pod_re_ejection_fragment, LAYOUT_PODREEJECTIONFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swap_completed, LAYOUT_FRAGMENTSWAPCOMPLETED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_item, LAYOUT_VEHICLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_method_widget, LAYOUT_LAYOUTPAYMENTMETHODWIDGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_checkout, LAYOUT_LAYOUTCHECKOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_invoice_item, LAYOUT_LAYOUTINVOICEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress, LAYOUT_PROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nav_drawer, LAYOUT_ACTIVITYNAVDRAWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard, LAYOUT_DASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_header, LAYOUT_LAYOUTNAVHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_drawer, LAYOUT_ITEMNAVDRAWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_go_sharing, LAYOUT_LAYOUTGOSHARING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_map_controls, LAYOUT_LAYOUTMAPCONTROLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_info, LAYOUT_DEVICEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pairing_dialog, LAYOUT_LAYOUTPAIRINGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_input, LAYOUT_FRAGMENTCARDINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pod_scanner, LAYOUT_FRAGMENTPODSCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_torre_tix, LAYOUT_FRAGMENTVEHICLETORRETIX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_thank_you_for_reporting, LAYOUT_FRAGMENTTHANKYOUFORREPORTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swap_loading, LAYOUT_FRAGMENTSWAPLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_layout, LAYOUT_ACTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input, LAYOUT_INPUT);
    }

    /**
     * Picks and builds the binding for one inflated view. Worked example: layoutId R.layout.splash
     * looks up to LAYOUT_SPLASH, 2; the view's tag must then be the string layout/splash_0, and a
     * new SplashBindingImpl is built from component and view. A layoutId that is not in the table
     * returns null instead of throwing, while a known layout with a missing or wrong tag throws,
     * so the two outcomes stay apart for the caller.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId comes back as 0, the default SparseIntArray.get uses when no key
        // matches.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only known layouts go on to the tag checks; any other layoutId skips the whole block and
        // reaches the final return null, even if its view has no tag at all.
        if (localizedLayoutId > 0) {
            // The tag is read once and compared with String.equals in each case, literal first, so
            // a tag that is not a String just fails to match and reaches that case's throw instead
            // of raising a ClassCastException.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag is rejected here with a RuntimeException
            // before the switch; past this point tag is known to be non-null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case has the same shape: one accepted tag string, a new binding when the tag
            // matches, and an IllegalArgumentException naming the layout and quoting the received
            // tag when it does not. No case falls through to the next, since each ends in return
            // or throw. The switch has a case for all 105 numbers the lookup can produce, so a
            // known layout always ends inside one of them.
            switch (localizedLayoutId) {
                case LAYOUT_LOGIN: {
                    // Accepted tags are the layout name plus the suffix _0. A view tagged with any
                    // other suffix, such as layout/login_1, does not match and throws, even though
                    // its layoutId was found in the table.
                    if ("layout/login_0".equals(tag)) {
                        // A new binding object is built on every call; nothing here caches or
                        // reuses bindings, so two calls for the same view give two separate
                        // objects.
                        return new LoginBindingImpl(component, view);
                    }
                    // The message names the layout that the lookup chose, followed by the tag the
                    // view actually had, so a mismatch shows both sides at once: for example a
                    // login layout whose view was tagged layout/splash_0.
                    throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
                }
                case LAYOUT_SPLASH: {
                    if ("layout/splash_0".equals(tag)) {
                        return new SplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for splash is invalid. Received: " + tag);
                }
                case LAYOUT_FORMLAYOUT: {
                    if ("layout/form_layout_0".equals(tag)) {
                        // FormBindingImpl here is the imported app.ui4 class. A second class with
                        // the same simple name, in app.ui.binding5, is built for the input layout
                        // near the end and has to be written there with its full package.
                        return new FormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_layout is invalid. Received: " + tag);
                }
                case LAYOUT_OPTIONLAYOUT: {
                    if ("layout/option_layout_0".equals(tag)) {
                        return new OptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for option_layout is invalid. Received: " + tag);
                }
                case LAYOUT_PANELLAYOUT: {
                    if ("layout/panel_layout_0".equals(tag)) {
                        return new PanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for panel_layout is invalid. Received: " + tag);
                }
                case LAYOUT_BUTTONPAIR: {
                    if ("layout/button_pair_0".equals(tag)) {
                        // button_pair is built as ButtonRecyclerBindingImpl. From here on, the
                        // class a case builds often does not share the layout's name, so the case,
                        // not the class name, is where to find which binding a layout gets.
                        return new ButtonRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_pair is invalid. Received: " + tag);
                }
                case LAYOUT_LOTTIEBUTTON: {
                    if ("layout/lottie_button_0".equals(tag)) {
                        return new LottieButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lottie_button is invalid. Received: " + tag);
                }
                case LAYOUT_PRICEITEM: {
                    if ("layout/price_item_0".equals(tag)) {
                        return new PriceItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for price_item is invalid. Received: " + tag);
                }
                case LAYOUT_MAINPAGER: {
                    if ("layout/main_pager_0".equals(tag)) {
                        return new MainPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_pager is invalid. Received: " + tag);
                }
                case LAYOUT_LIST: {
                    if ("layout/list_0".equals(tag)) {
                        return new ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIONBUTTONS: {
                    if ("layout/action_buttons_0".equals(tag)) {
                        return new ActionButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for action_buttons is invalid. Received: " + tag);
                }
                case LAYOUT_CONTENT: {
                    if ("layout/content_0".equals(tag)) {
                        // content is built as FrameBinding, a class without the Impl suffix most
                        // of its neighbours have; the case works the same way either way, since it
                        // only passes component and view to the constructor.
                        return new FrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content is invalid. Received: " + tag);
                }
                case LAYOUT_DOCUMENTVERIFICATION: {
                    if ("layout/document_verification_0".equals(tag)) {
                        return new DocumentVerificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for document_verification is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIONSCREEN: {
                    if ("layout/action_screen_0".equals(tag)) {
                        return new ActionScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for action_screen is invalid. Received: " + tag);
                }
                case LAYOUT_DETAILSCREEN: {
                    if ("layout/detail_screen_0".equals(tag)) {
                        return new DetailScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for detail_screen is invalid. Received: " + tag);
                }
                case LAYOUT_LISTSCREEN: {
                    if ("layout/list_screen_0".equals(tag)) {
                        return new ListScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_screen is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRENMETOR: {
                    if ("layout/fragment_renme_tor_0".equals(tag)) {
                        // FragmentRenmeTorBindingImpl comes from com.aldenor.renmetor.databinding,
                        // outside this app's own binding package, yet this mapper handles it like
                        // the rest: it has its own local number, its own tag check and its own
                        // entry in InnerLayoutIdLookup.
                        return new FragmentRenmeTorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_renme_tor is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCONTACTSUPPORT: {
                    if ("layout/fragment_contact_support_0".equals(tag)) {
                        // FragmentContactSupportBindingImpl is imported from the top-level
                        // databinding package, the same package account_and_settings builds its
                        // class from a few cases further down.
                        return new FragmentContactSupportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_support is invalid. Received: " + tag);
                }
                case LAYOUT_NAVLIST: {
                    if ("layout/nav_list_0".equals(tag)) {
                        // From here on most binding classes are written with their full package
                        // instead of being imported. This keeps apart classes whose simple names
                        // collide or nearly do, such as the two FormBindingImpl classes in app.ui4
                        // and app.ui.binding5. A new case for a class whose simple name is already
                        // imported from another package has to do the same, or it would build the
                        // imported class.
                        return new app.nav.databinding.NavListContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nav_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEXT: {
                    if ("layout/item_text_0".equals(tag)) {
                        return new app.nav.databinding.ItemTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSWITCH: {
                    if ("layout/item_switch_0".equals(tag)) {
                        return new app.nav.databinding.ItemSwitchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_switch is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACTION: {
                    if ("layout/item_action_0".equals(tag)) {
                        return new app.nav.databinding.ItemActionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_action is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTITLE: {
                    if ("layout/item_title_0".equals(tag)) {
                        return new app.nav.databinding.ItemTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
                }
                case LAYOUT_ACCOUNTANDSETTINGS: {
                    if ("layout/account_and_settings_0".equals(tag)) {
                        return new databinding.AccountAndSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for account_and_settings is invalid. Received: " + tag);
                }
                case LAYOUT_IMAGETEXTITEM: {
                    if ("layout/image_text_item_0".equals(tag)) {
                        return new app.databinding.ImageTextItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_text_item is invalid. Received: " + tag);
                }
                case LAYOUT_SWITCHITEM: {
                    if ("layout/switch_item_0".equals(tag)) {
                        // switch_item builds app.databinding.SwitchItemBindingImpl, while
                        // internal_settings_item further down builds
                        // app.settings.binding.SwitchItemBinding; the two differ only by package
                        // and the Impl suffix, so changing one case leaves the other layout
                        // untouched.
                        return new app.databinding.SwitchItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for switch_item is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTCARDINPUT: {
                    if ("layout/layout_card_input_0".equals(tag)) {
                        return new app.ui.binding.CardInputLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_card_input is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTITEMID: {
                    if ("layout/layout_item_id_0".equals(tag)) {
                        // layout_item_id builds FrameLayoutBindingImpl and layout_main_id below
                        // builds ButtonLayoutBindingImpl, both from app.databinding.layouts, the
                        // package the three camera, scanner and guidance layouts later use as
                        // well.
                        return new app.databinding.layouts.FrameLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_id is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCAMERAPERMISSION: {
                    if ("layout/fragment_camera_permission_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentCameraPermissionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera_permission is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTMAINID: {
                    if ("layout/layout_main_id_0".equals(tag)) {
                        return new app.databinding.layouts.ButtonLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_main_id is invalid. Received: " + tag);
                }
                case LAYOUT_SCANPANEL: {
                    if ("layout/scan_panel_0".equals(tag)) {
                        // scan_panel and base_qr_scanner both build classes from
                        // app.qrscanner.databinding, ScanPanelBinding and ScannerViewBinding; each
                        // still checks only its own tag, so the two layouts cannot stand in for
                        // each other.
                        return new app.qrscanner.databinding.ScanPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for scan_panel is invalid. Received: " + tag);
                }
                case LAYOUT_BASEQRSCANNER: {
                    if ("layout/base_qr_scanner_0".equals(tag)) {
                        return new app.qrscanner.databinding.ScannerViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for base_qr_scanner is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSWAPINTRO: {
                    if ("layout/fragment_swap_intro_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentSwapIntroBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_swap_intro is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSWAPONBOARDING: {
                    if ("layout/fragment_swap_onboarding_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentSwapOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_swap_onboarding is invalid. Received: " + tag);
                }
                case LAYOUT_SAFETY: {
                    if ("layout/safety_0".equals(tag)) {
                        return new app.ui.binding5.SafetyCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for safety is invalid. Received: " + tag);
                }
                case LAYOUT_ONBOARDING: {
                    if ("layout/onboarding_0".equals(tag)) {
                        // onboarding builds a class from app.binding, a package distinct from
                        // app.ui.binding and app.databinding; two_button_layout later builds one
                        // from a similar app.binding2, so the package has to be copied exactly
                        // when a case is moved or added.
                        return new app.binding.OnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCOUNTRYCODEPICKER: {
                    if ("layout/activity_country_code_picker_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ActivityCountryCodePickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_country_code_picker is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAP: {
                    if ("layout/activity_map_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ActivityMapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYBATTERYSWAP: {
                    if ("layout/activity_battery_swap_0".equals(tag)) {
                        // From activity_battery_swap through swap_aborted, seven cases in a row
                        // build classes from com.aldenor.app.databinding, the app's own binding
                        // package; their tags and their entries in InnerLayoutIdLookup follow the
                        // same layout/<name>_0 form.
                        return new com.aldenor.app.databinding.ActivityBatterySwapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_battery_swap is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSWAPINFOBUBBLE: {
                    if ("layout/layout_swap_info_bubble_0".equals(tag)) {
                        return new com.aldenor.app.databinding.LayoutSwapInfoBubbleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_swap_info_bubble is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEJECTBATTERYSWAP: {
                    if ("layout/fragment_eject_battery_swap_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentEjectBatterySwapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eject_battery_swap is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEJECTBATTERYCONFIRMATION: {
                    if ("layout/fragment_eject_battery_confirmation_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentEjectBatteryConfirmationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eject_battery_confirmation is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEJECTBATTERYFAILS: {
                    if ("layout/fragment_eject_battery_fails_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentEjectBatteryFailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_eject_battery_fails is invalid. Received: " + tag);
                }
                case LAYOUT_CANCELSWAP: {
                    if ("layout/cancel_swap_0".equals(tag)) {
                        return new com.aldenor.app.databinding.CancelSwapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cancel_swap is invalid. Received: " + tag);
                }
                case LAYOUT_SWAPABORTED: {
                    if ("layout/swap_aborted_0".equals(tag)) {
                        return new com.aldenor.app.databinding.SwapAbortedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for swap_aborted is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTINVOICELIST: {
                    if ("layout/layout_invoice_list_0".equals(tag)) {
                        // layout_invoice_list builds ListFragmentBindingImpl from app.ui.binding4,
                        // the package that also supplies the bindings for
                        // layout_payment_method_widget, layout_checkout and layout_invoice_item
                        // further down.
                        return new app.ui.binding4.ListFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_invoice_list is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTINFOBUBBLE: {
                    if ("layout/layout_info_bubble_0".equals(tag)) {
                        return new com.aldenor.app.databinding.LayoutInfoBubbleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_info_bubble is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTVEHICLECARDCONTENTS: {
                    if ("layout/layout_vehicle_card_contents_0".equals(tag)) {
                        return new com.aldenor.app.databinding.LayoutVehicleCardContentsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_vehicle_card_contents is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOWTORIDE: {
                    if ("layout/fragment_how_to_ride_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentHowToRideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_how_to_ride is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMAP: {
                    if ("layout/fragment_map_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentMapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGALRIRIX: {
                    if ("layout/fragment_galri_rix_0".equals(tag)) {
                        // fragment_galri_rix builds relocationbinding.GalriRixBindingImpl from a
                        // top-level package; fragment_relocation_fee further down builds a
                        // different class,
                        // com.aldenor.app.databinding.FragmentGalriRixBindingImpl, so the two
                        // layouts do not share a binding.
                        return new relocationbinding.GalriRixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_galri_rix is invalid. Received: " + tag);
                }
                case LAYOUT_TEST: {
                    if ("layout/test_0".equals(tag)) {
                        // The test layout builds the loader binding imported from app.ui.binding,
                        // one of the few later cases whose class is named without its package.
                        return new BraintreeLoaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for test is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTFREESWAPRIDEINTRO: {
                    if ("layout/fragment_free_swap_ride_intro_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentFreeSwapRideIntroBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_free_swap_ride_intro is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYINTERNALSETTINGS: {
                    if ("layout/activity_internal_settings_0".equals(tag)) {
                        // Both internal settings layouts build classes from app.settings.binding:
                        // InternalSettingsBinding for activity_internal_settings and
                        // SwitchItemBinding for internal_settings_item.
                        return new app.settings.binding.InternalSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_internal_settings is invalid. Received: " + tag);
                }
                case LAYOUT_INTERNALSETTINGSITEM: {
                    if ("layout/internal_settings_item_0".equals(tag)) {
                        return new app.settings.binding.SwitchItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for internal_settings_item is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPRIVACY: {
                    if ("layout/fragment_privacy_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentPrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMRIDEHISTORY: {
                    if ("layout/item_ride_history_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ItemRideHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ride_history is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMRIDEHISTORYLABEL: {
                    if ("layout/item_ride_history_label_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ItemRideHistoryLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ride_history_label is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTDOCUMENTVERIFICATIONPROMPT: {
                    if ("layout/layout_document_verification_prompt_0".equals(tag)) {
                        // layout_document_verification_prompt builds ChoiceButtonsBinding from
                        // app.databinding2, the package of the imported LoginBindingImpl;
                        // layout_reservation_card_contents and layout_map_controls below also
                        // build classes from it.
                        return new app.databinding2.ChoiceButtonsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_document_verification_prompt is invalid. Received: " + tag);
                }
                case LAYOUT_PARKWELLFRAGMENT: {
                    if ("layout/park_well_fragment_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ParkWellFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for park_well_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FREESWAPNOBATTERYERRORFRAGMENT: {
                    if ("layout/free_swap_no_battery_error_fragment_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FreeSwapNoBatteryErrorFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for free_swap_no_battery_error_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSUBSCRIPTIONDETAILS: {
                    if ("layout/fragment_subscription_details_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentSubscriptionDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_subscription_details is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPODPRESCAN: {
                    if ("layout/fragment_pod_pre_scan_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentPodPreScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pod_pre_scan is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSCANPODEXPLANATION: {
                    if ("layout/fragment_scan_pod_explanation_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentScanPodExplanationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_pod_explanation is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOYALTYINTRO: {
                    if ("layout/fragment_loyalty_intro_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentLoyaltyIntroBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loyalty_intro is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOYALTYPROGRAM: {
                    if ("layout/fragment_loyalty_program_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentLoyaltyProgramBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loyalty_program is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTRESERVATIONCARDCONTENTS: {
                    if ("layout/layout_reservation_card_contents_0".equals(tag)) {
                        return new app.databinding2.ReservationCardContentsLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_reservation_card_contents is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOYALTYREDEEM: {
                    if ("layout/fragment_loyalty_redeem_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentLoyaltyRedeemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loyalty_redeem is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBATTERYSWAPPING: {
                    if ("layout/fragment_battery_swapping_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentBatterySwappingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_battery_swapping is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTEMPTYID: {
                    // This case sits under LAYOUT_LAYOUTEMPTYID but accepts the tag
                    // layout/camera_layout_0 and names camera_layout in its message, so a failure
                    // here reports camera_layout even though the layoutId passed in was
                    // layout_empty_id. The next two cases pair qr_scanner_layout with
                    // layout_footer_id and guidance_layout with layout_header_id in the same way.
                    if ("layout/camera_layout_0".equals(tag)) {
                        return new app.databinding.layouts.CameraLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for camera_layout is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFOOTERID: {
                    if ("layout/qr_scanner_layout_0".equals(tag)) {
                        return new app.databinding.layouts.ScannerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_scanner_layout is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHEADERID: {
                    if ("layout/guidance_layout_0".equals(tag)) {
                        return new app.databinding.layouts.LottieLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guidance_layout is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPACKAGESLIST: {
                    if ("layout/fragment_packages_list_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentPackagesListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_packages_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPACKAGEDETAIL: {
                    if ("layout/fragment_package_detail_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentPackageDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_package_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPACKAGESCHECKOUT: {
                    if ("layout/fragment_packages_checkout_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentPackagesCheckoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_packages_checkout is invalid. Received: " + tag);
                }
                case LAYOUT_PACKAGESRESULT: {
                    if ("layout/packages_result_0".equals(tag)) {
                        return new com.aldenor.app.databinding.PackagesResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for packages_result is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHOPLISTHEADER: {
                    if ("layout/item_shop_list_header_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ItemShopListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_list_header is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHOPLISTPASS: {
                    if ("layout/item_shop_list_pass_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ItemShopListPassBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_list_pass is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHOPLISTACTIVESUBSCRIPTION: {
                    if ("layout/item_shop_list_active_subscription_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ItemShopListActiveSubscriptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_list_active_subscription is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHOPLISTRHEINBAHNITEM: {
                    if ("layout/item_shop_list_rheinbahn_item_0".equals(tag)) {
                        return new com.aldenor.app.databinding.ItemShopListRheinbahnItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_list_rheinbahn_item is invalid. Received: " + tag);
                }
                case LAYOUT_FREESWAPABORTED: {
                    if ("layout/free_swap_aborted_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FreeSwapAbortedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for free_swap_aborted is invalid. Received: " + tag);
                }
                case LAYOUT_TWOBUTTONLAYOUT: {
                    if ("layout/two_button_layout_0".equals(tag)) {
                        return new app.binding2.TwoButtonLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for two_button_layout is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRELOCATIONFEE: {
                    if ("layout/fragment_relocation_fee_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentGalriRixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_relocation_fee is invalid. Received: " + tag);
                }
                case LAYOUT_PODREEJECTIONFRAGMENT: {
                    if ("layout/pod_re_ejection_fragment_0".equals(tag)) {
                        return new com.aldenor.app.databinding.PodReEjectionFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pod_re_ejection_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSWAPCOMPLETED: {
                    if ("layout/fragment_swap_completed_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentSwapCompletedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_swap_completed is invalid. Received: " + tag);
                }
                case LAYOUT_VEHICLEITEM: {
                    if ("layout/vehicle_item_0".equals(tag)) {
                        // vehicle_item builds ItemBaseBindingImpl from app.ui.binding5, the
                        // package that, together with safety earlier, also supplies progress,
                        // activity_nav_drawer, dashboard, layout_nav_header, item_nav_drawer,
                        // device_info, layout_pairing_dialog, action_layout and input, among
                        // others.
                        return new app.ui.binding5.ItemBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_item is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPAYMENTMETHODWIDGET: {
                    if ("layout/layout_payment_method_widget_0".equals(tag)) {
                        return new app.ui.binding4.TitleBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_payment_method_widget is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTCHECKOUT: {
                    if ("layout/layout_checkout_0".equals(tag)) {
                        return new app.ui.binding4.CheckoutFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_checkout is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTINVOICEITEM: {
                    if ("layout/layout_invoice_item_0".equals(tag)) {
                        return new app.ui.binding4.DialogActionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_invoice_item is invalid. Received: " + tag);
                }
                case LAYOUT_PROGRESS: {
                    if ("layout/progress_0".equals(tag)) {
                        return new app.ui.binding5.ProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for progress is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNAVDRAWER: {
                    if ("layout/activity_nav_drawer_0".equals(tag)) {
                        return new app.ui.binding5.MainNavigationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nav_drawer is invalid. Received: " + tag);
                }
                case LAYOUT_DASHBOARD: {
                    if ("layout/dashboard_0".equals(tag)) {
                        return new app.ui.binding5.DashboardContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTNAVHEADER: {
                    if ("layout/layout_nav_header_0".equals(tag)) {
                        return new app.ui.binding5.StatusLabelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_nav_header is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNAVDRAWER: {
                    if ("layout/item_nav_drawer_0".equals(tag)) {
                        return new app.ui.binding5.ActionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_nav_drawer is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTGOSHARING: {
                    if ("layout/layout_go_sharing_0".equals(tag)) {
                        return new app.ui.binding5.OverlayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_go_sharing is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTMAPCONTROLS: {
                    if ("layout/layout_map_controls_0".equals(tag)) {
                        // layout_map_controls builds MapControlsBinding from app.databinding2,
                        // breaking the run of app.ui.binding5 classes on either side of it.
                        return new app.databinding2.MapControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_map_controls is invalid. Received: " + tag);
                }
                case LAYOUT_DEVICEINFO: {
                    if ("layout/device_info_0".equals(tag)) {
                        return new app.ui.binding5.DeviceInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_info is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPAIRINGDIALOG: {
                    if ("layout/layout_pairing_dialog_0".equals(tag)) {
                        return new app.ui.binding5.ControlPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pairing_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARDINPUT: {
                    if ("layout/fragment_card_input_0".equals(tag)) {
                        // From fragment_card_input to fragment_swap_loading, five cases in a row,
                        // local numbers 99 through 103, build com.aldenor.app.databinding classes,
                        // before the two closing cases return to app.ui.binding5.
                        return new com.aldenor.app.databinding.FragmentCardInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_card_input is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPODSCANNER: {
                    if ("layout/fragment_pod_scanner_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentPodScannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pod_scanner is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTVEHICLETORRETIX: {
                    if ("layout/fragment_vehicle_torre_tix_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentVehicleTorreTixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_vehicle_torre_tix is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTTHANKYOUFORREPORTING: {
                    if ("layout/fragment_thank_you_for_reporting_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentThankYouForReportingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_thank_you_for_reporting is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSWAPLOADING: {
                    if ("layout/fragment_swap_loading_0".equals(tag)) {
                        return new com.aldenor.app.databinding.FragmentSwapLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_swap_loading is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIONLAYOUT: {
                    if ("layout/action_layout_0".equals(tag)) {
                        return new app.ui.binding5.ActionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for action_layout is invalid. Received: " + tag);
                }
                case LAYOUT_INPUT: {
                    if ("layout/input_0".equals(tag)) {
                        // input builds app.ui.binding5.FormBindingImpl, written in full because
                        // the simple name FormBindingImpl already refers to the imported app.ui4
                        // class used for form_layout; without the package this case would build
                        // that other class.
                        return new app.ui.binding5.FormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for input is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layoutId the lookup did not know: a known layout either returns from
        // its case or throws, so null here means the layout is not one of this mapper's.
        return null;
    }

    /**
     * Takes several root views instead of one. A null or empty array returns null at once. For a
     * known layout it checks only that views[0] has a tag and throws if it has none; in every
     * other case, known layout or not, it returns null and builds no binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            // Returning before the lookup also means views[0] below is never read from an empty
            // array.
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the first view's tag is examined; tags on views[1] and later are never read, and
        // the tag's value is not compared with anything.
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            // Same message as the single-view overload, so a missing tag reads the same whichever
            // overload was called.
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Reverse of the tag check: maps a tag string such as layout/splash_0 to R.layout.splash. Both
     * a null tag and a tag not in InnerLayoutIdLookup give 0, the same not-found value the local
     * lookup uses, so callers need test only for 0. The first call with a non-null tag is what
     * fills InnerLayoutIdLookup's table.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag returns before the map is read, so HashMap.get never sees null here, and
            // a call with null alone does not load the nested table.
            return 0;
        }
        // Held as Integer rather than int, so a missing key shows up as null instead of failing on
        // unboxing; the ternary unboxes only after the null test.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Names a key taken from BR; for example BR.viewModel gives "viewModel". SparseArray.get
     * returns null for a key it does not hold, so an unknown localId gives null rather than an
     * exception.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * No other mappers are listed, so this mapper offers only its own layouts and keys; the list
     * returned is the shared immutable empty list, so a caller cannot add to it.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * Kept in a nested class so its table is filled only when convertBrIdToString first reads
     * sKeys, not when the outer class is initialized; getDataBinder and getLayoutId never touch
     * it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(43);

        static {
            // Each BR key is stored with its own name as the value, so convertBrIdToString returns
            // exactly the identifier written here. SparseArray keeps its keys sorted as they are
            // put, so the order of the lines below has no effect on lookups.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.background, "background");
            sKeys.put(BR.checked, "checked");
            sKeys.put(BR.cityNotAvailableViewModel, "cityNotAvailableViewModel");
            sKeys.put(BR.confirmationState, "confirmationState");
            sKeys.put(BR.controller, "controller");
            sKeys.put(BR.data, "data");
            sKeys.put(BR.gallaRoGlobalStateViewModel, "gallaRoGlobalStateViewModel");
            sKeys.put(BR.gallaRoHeaderViewModel, "gallaRoHeaderViewModel");
            sKeys.put(BR.gallaRoInfoViewModel, "gallaRoInfoViewModel");
            sKeys.put(BR.gallaRoVehicleViewModel, "gallaRoVehicleViewModel");
            sKeys.put(BR.gallaRoViewModel, "gallaRoViewModel");
            sKeys.put(BR.galriRix, "galriRix");
            sKeys.put(BR.hasPermissionGranted, "hasPermissionGranted");
            sKeys.put(BR.header, "header");
            sKeys.put(BR.heading, "heading");
            sKeys.put(BR.infoBubbleViewModel, "infoBubbleViewModel");
            sKeys.put(BR.isLoading, "isLoading");
            sKeys.put(BR.isSkipVisible, "isSkipVisible");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.items, "items");
            sKeys.put(BR.listItems, "listItems");
            sKeys.put(BR.loading, "loading");
            sKeys.put(BR.locateMeViewModel, "locateMeViewModel");
            sKeys.put(BR.mapControlsViewModel, "mapControlsViewModel");
            sKeys.put(BR.page, "page");
            sKeys.put(BR.paymentDetail, "paymentDetail");
            sKeys.put(BR.presenter, "presenter");
            sKeys.put(BR.rideRefundedViewModel, "rideRefundedViewModel");
            sKeys.put(BR.safety, "safety");
            sKeys.put(BR.status, "status");
            sKeys.put(BR.swapRentGallaRoViewModel, "swapRentGallaRoViewModel");
            sKeys.put(BR.temporaryShutdownViewModel, "temporaryShutdownViewModel");
            sKeys.put(BR.vehicleCardViewModel, "vehicleCardViewModel");
            sKeys.put(BR.vehicleSelectedViewModel, "vehicleSelectedViewModel");
            sKeys.put(BR.viewModel, "viewModel");
            sKeys.put(BR.vm, "vm");
            // The entries from updating onward are not in the alphabetical order the earlier ones
            // follow; this changes nothing for lookups, and a new key may be put anywhere in the
            // block. A key put twice keeps only the last name.
            sKeys.put(BR.updating, "updating");
            sKeys.put(BR.device, "device");
            sKeys.put(BR.available, "available");
            sKeys.put(BR.itemType, "itemType");
            sKeys.put(BR.failed, "failed");
            sKeys.put(BR.scanning, "scanning");
            sKeys.put(BR.mapViewModel, "mapViewModel");
            sKeys.put(BR.rideViewModel, "rideViewModel");
        }
    }

    /**
     * Like InnerBrLookup, filled on first use, here the first getLayoutId call with a non-null
     * tag. Each tag string has to be written exactly as its case in getDataBinder compares it,
     * because getLayoutId matches whole strings through HashMap.get.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(103);

        static {
            // Keys take the form layout/<name>_0 and values are the R.layout value for that name;
            // for example layout/login_0 gives R.layout.login, which INTERNAL_LAYOUT_ID_LOOKUP in
            // turn maps to LAYOUT_LOGIN, 1.
            sKeys.put("layout/login_0", R.layout.login);
            sKeys.put("layout/splash_0", R.layout.splash);
            sKeys.put("layout/form_layout_0", R.layout.form_layout);
            sKeys.put("layout/option_layout_0", R.layout.option_layout);
            sKeys.put("layout/panel_layout_0", R.layout.panel_layout);
            sKeys.put("layout/button_pair_0", R.layout.button_pair);
            sKeys.put("layout/lottie_button_0", R.layout.lottie_button);
            sKeys.put("layout/price_item_0", R.layout.price_item);
            sKeys.put("layout/main_pager_0", R.layout.main_pager);
            sKeys.put("layout/list_0", R.layout.list);
            sKeys.put("layout/action_buttons_0", R.layout.action_buttons);
            sKeys.put("layout/content_0", R.layout.content);
            sKeys.put("layout/document_verification_0", R.layout.document_verification);
            sKeys.put("layout/action_screen_0", R.layout.action_screen);
            sKeys.put("layout/detail_screen_0", R.layout.detail_screen);
            sKeys.put("layout/list_screen_0", R.layout.list_screen);
            sKeys.put("layout/fragment_renme_tor_0", R.layout.fragment_renme_tor);
            sKeys.put("layout/fragment_contact_support_0", R.layout.fragment_contact_support);
            sKeys.put("layout/nav_list_0", R.layout.nav_list);
            sKeys.put("layout/item_text_0", R.layout.item_text);
            sKeys.put("layout/item_switch_0", R.layout.item_switch);
            sKeys.put("layout/item_action_0", R.layout.item_action);
            sKeys.put("layout/item_title_0", R.layout.item_title);
            sKeys.put("layout/account_and_settings_0", R.layout.account_and_settings);
            sKeys.put("layout/image_text_item_0", R.layout.image_text_item);
            sKeys.put("layout/switch_item_0", R.layout.switch_item);
            sKeys.put("layout/layout_card_input_0", R.layout.layout_card_input);
            sKeys.put("layout/layout_item_id_0", R.layout.layout_item_id);
            sKeys.put("layout/fragment_camera_permission_0", R.layout.fragment_camera_permission);
            sKeys.put("layout/layout_main_id_0", R.layout.layout_main_id);
            sKeys.put("layout/scan_panel_0", R.layout.scan_panel);
            sKeys.put("layout/base_qr_scanner_0", R.layout.base_qr_scanner);
            sKeys.put("layout/fragment_swap_intro_0", R.layout.fragment_swap_intro);
            sKeys.put("layout/fragment_swap_onboarding_0", R.layout.fragment_swap_onboarding);
            sKeys.put("layout/safety_0", R.layout.safety);
            sKeys.put("layout/onboarding_0", R.layout.onboarding);
            sKeys.put("layout/activity_country_code_picker_0", R.layout.activity_country_code_picker);
            sKeys.put("layout/activity_map_0", R.layout.activity_map);
            sKeys.put("layout/activity_battery_swap_0", R.layout.activity_battery_swap);
            sKeys.put("layout/layout_swap_info_bubble_0", R.layout.layout_swap_info_bubble);
            sKeys.put("layout/fragment_eject_battery_swap_0", R.layout.fragment_eject_battery_swap);
            sKeys.put("layout/fragment_eject_battery_confirmation_0", R.layout.fragment_eject_battery_confirmation);
            sKeys.put("layout/fragment_eject_battery_fails_0", R.layout.fragment_eject_battery_fails);
            sKeys.put("layout/cancel_swap_0", R.layout.cancel_swap);
            sKeys.put("layout/swap_aborted_0", R.layout.swap_aborted);
            sKeys.put("layout/layout_invoice_list_0", R.layout.layout_invoice_list);
            sKeys.put("layout/layout_info_bubble_0", R.layout.layout_info_bubble);
            sKeys.put("layout/layout_vehicle_card_contents_0", R.layout.layout_vehicle_card_contents);
            sKeys.put("layout/fragment_how_to_ride_0", R.layout.fragment_how_to_ride);
            sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
            sKeys.put("layout/fragment_galri_rix_0", R.layout.fragment_galri_rix);
            sKeys.put("layout/test_0", R.layout.test);
            sKeys.put("layout/fragment_free_swap_ride_intro_0", R.layout.fragment_free_swap_ride_intro);
            sKeys.put("layout/activity_internal_settings_0", R.layout.activity_internal_settings);
            sKeys.put("layout/internal_settings_item_0", R.layout.internal_settings_item);
            sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
            sKeys.put("layout/item_ride_history_0", R.layout.item_ride_history);
            sKeys.put("layout/item_ride_history_label_0", R.layout.item_ride_history_label);
            sKeys.put("layout/layout_document_verification_prompt_0", R.layout.layout_document_verification_prompt);
            sKeys.put("layout/park_well_fragment_0", R.layout.park_well_fragment);
            sKeys.put("layout/free_swap_no_battery_error_fragment_0", R.layout.free_swap_no_battery_error_fragment);
            sKeys.put("layout/fragment_subscription_details_0", R.layout.fragment_subscription_details);
            sKeys.put("layout/fragment_pod_pre_scan_0", R.layout.fragment_pod_pre_scan);
            sKeys.put("layout/fragment_scan_pod_explanation_0", R.layout.fragment_scan_pod_explanation);
            sKeys.put("layout/fragment_loyalty_intro_0", R.layout.fragment_loyalty_intro);
            sKeys.put("layout/fragment_loyalty_program_0", R.layout.fragment_loyalty_program);
            sKeys.put("layout/layout_reservation_card_contents_0", R.layout.layout_reservation_card_contents);
            sKeys.put("layout/fragment_loyalty_redeem_0", R.layout.fragment_loyalty_redeem);
            sKeys.put("layout/fragment_battery_swapping_0", R.layout.fragment_battery_swapping);
            // These three tags do not carry the name of the R.layout value they map to:
            // camera_layout_0 gives layout_empty_id, qr_scanner_layout_0 gives layout_footer_id
            // and guidance_layout_0 gives layout_header_id, the same pairs the switch accepts
            // under LAYOUT_LAYOUTEMPTYID, LAYOUT_LAYOUTFOOTERID and LAYOUT_LAYOUTHEADERID.
            sKeys.put("layout/camera_layout_0", R.layout.layout_empty_id);
            sKeys.put("layout/qr_scanner_layout_0", R.layout.layout_footer_id);
            sKeys.put("layout/guidance_layout_0", R.layout.layout_header_id);
            sKeys.put("layout/fragment_packages_list_0", R.layout.fragment_packages_list);
            sKeys.put("layout/fragment_package_detail_0", R.layout.fragment_package_detail);
            sKeys.put("layout/fragment_packages_checkout_0", R.layout.fragment_packages_checkout);
            sKeys.put("layout/packages_result_0", R.layout.packages_result);
            sKeys.put("layout/item_shop_list_header_0", R.layout.item_shop_list_header);
            sKeys.put("layout/item_shop_list_pass_0", R.layout.item_shop_list_pass);
            sKeys.put("layout/item_shop_list_active_subscription_0", R.layout.item_shop_list_active_subscription);
            sKeys.put("layout/item_shop_list_rheinbahn_item_0", R.layout.item_shop_list_rheinbahn_item);
            sKeys.put("layout/free_swap_aborted_0", R.layout.free_swap_aborted);
            sKeys.put("layout/two_button_layout_0", R.layout.two_button_layout);
            // fragment_relocation_fee_0 maps to its own R.layout value here, even though its
            // switch case builds FragmentGalriRixBindingImpl; this table records the tag and the
            // layout, never the class.
            sKeys.put("layout/fragment_relocation_fee_0", R.layout.fragment_relocation_fee);
            sKeys.put("layout/pod_re_ejection_fragment_0", R.layout.pod_re_ejection_fragment);
            sKeys.put("layout/fragment_swap_completed_0", R.layout.fragment_swap_completed);
            sKeys.put("layout/vehicle_item_0", R.layout.vehicle_item);
            sKeys.put("layout/layout_payment_method_widget_0", R.layout.layout_payment_method_widget);
            sKeys.put("layout/layout_checkout_0", R.layout.layout_checkout);
            sKeys.put("layout/layout_invoice_item_0", R.layout.layout_invoice_item);
            sKeys.put("layout/progress_0", R.layout.progress);
            sKeys.put("layout/activity_nav_drawer_0", R.layout.activity_nav_drawer);
            sKeys.put("layout/dashboard_0", R.layout.dashboard);
            sKeys.put("layout/layout_nav_header_0", R.layout.layout_nav_header);
            sKeys.put("layout/item_nav_drawer_0", R.layout.item_nav_drawer);
            sKeys.put("layout/layout_go_sharing_0", R.layout.layout_go_sharing);
            sKeys.put("layout/layout_map_controls_0", R.layout.layout_map_controls);
            sKeys.put("layout/device_info_0", R.layout.device_info);
            sKeys.put("layout/layout_pairing_dialog_0", R.layout.layout_pairing_dialog);
            sKeys.put("layout/fragment_card_input_0", R.layout.fragment_card_input);
            sKeys.put("layout/fragment_pod_scanner_0", R.layout.fragment_pod_scanner);
            sKeys.put("layout/fragment_vehicle_torre_tix_0", R.layout.fragment_vehicle_torre_tix);
            sKeys.put("layout/fragment_thank_you_for_reporting_0", R.layout.fragment_thank_you_for_reporting);
            sKeys.put("layout/fragment_swap_loading_0", R.layout.fragment_swap_loading);
            sKeys.put("layout/action_layout_0", R.layout.action_layout);
            // The last of 105 tags, one for each case in getDataBinder; a layout added to the
            // switch without a line here would still get its binding built, but getLayoutId would
            // return 0 for its tag.
            sKeys.put("layout/input_0", R.layout.input);
        }
    }
}
