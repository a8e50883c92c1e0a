/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object for
 * this module, and answers the reverse lookups the binding runtime asks for. A layout id is first
 * mapped through LAYOUT_ID_CODES to a dense local code from 1 to 53. That code picks one of two
 * switch methods, and the view's tag string is checked before the binding class named in that case
 * is constructed. Three static tables are shared: resource id to code, tag string back to resource
 * id in LayoutIdMap, and BR property id to property name in InnerBrLookup. Unknown ids and tags
 * give 0 or null instead of an exception, while a known layout whose root tag is null or different
 * does throw.
 */
package com.aldenor.legacy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.featureflags2.LayoutIds;

import com.aldenor.app.BR;

import app.databinding2.ActivityMapBinding;
import app.databinding2.NotificationPermissionFragmentBinding;
import app.databinding2.InfoBubbleItemBinding;
import app.databinding2.GallaRoPreauthNotificationLayoutBinding;
import app.databinding2.VehicleCardContentsLayoutBinding;
import app.databinding2.LottieButtonBinding;
import app.databinding2.IconTextBinding;
import app.databinding2.MapControlsBinding;
import app.databinding2.TitleButtonsBinding;
import app.databinding2.PaymentAuthFragmentBinding;
import app.databinding2.RentalSummaryQuickLinkItemBinding;
import app.databinding2.MapOverlaysLayoutBinding;
import app.databinding2.AfterRideSurveyFragmentBinding;
import app.databinding2.PhoneEnterFragmentBinding;
import app.databinding2.RouteDestinationItemBinding;
import app.databinding2.MapSignInCtaLayoutBinding;
import app.databinding2.GalvaRenInfoFragmentBinding;
import app.databinding2.CancelReservationFragmentBinding;
import app.databinding2.RentalSummaryFragmentBinding;
import app.databinding2.VehicleFeatureDrawerActionItemBinding;
import app.databinding2.MapSignInEntryPointLayoutBinding;
import app.databinding2.RiderSafetyPopupFragmentBinding;
import app.databinding2.VehicleFeatureDrawerRowItemBinding;
import app.databinding2.MapTemporaryShutdownLayoutBinding;
import app.databinding2.EmailExistsFragmentBinding;
import app.databinding2.RouteNavigationFragmentBinding;
import app.databinding2.GalvaRenBannerLayoutBinding;
import app.databinding2.MissingPaymentCardLayoutBinding;
import app.databinding2.EndDalriTecFragmentBinding;
import app.databinding2.InputFormBinding;
import app.databinding2.ChoiceButtonsBinding;
import app.databinding2.TitleBinding;
import app.databinding2.LottieHeaderBinding;
import app.databinding2.FormBinding;
import app.databinding2.RadioMotionBinding;
import app.databinding2.ItemCardBinding;
import app.databinding2.GallaRoVehicleCardFragmentBinding;
import app.databinding2.GallaRoLoadingFragmentBinding;
import app.databinding2.SsoContactDetailsFragmentBinding;
import app.databinding2.InDalriTecLayoutBinding;
import app.databinding2.RentalSummaryShopCardOldLayoutBinding;
import app.databinding2.SsoTermsFragmentBinding;
import app.databinding2.RideOverlayBinding;
import app.databinding2.RentalSummarySurveyCardLayoutBinding;
import app.databinding2.LoadingFragmentBinding;
import app.databinding2.LoginFragmentBinding;
import app.databinding2.ThankYouFragmentBinding;
import app.databinding2.InfoBubbleLayoutBinding;
import app.databinding2.ReservationCardContentsLayoutBinding;
import app.databinding2.VehicleNotSupportedDalriTecFragmentBinding;
import app.databinding2.GallaRoHeaderLayoutBinding;
import app.databinding2.PreauthPaymentLoadingBinding;
import app.databinding2.RideFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the layouts listed below. Its answers are driven only by the static tables and switch
 * cases in this class, and it holds no instance state, so every instance behaves the same. The
 * three lookup directions (layout id to binding, tag to layout id, BR id to name) must agree with
 * one another for a layout to bind.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Dense local codes, one per layout, running 1 to 53 with no gaps. Zero is never used as a code
   * because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats 0 as
   * "not a layout of this module". The grouping in getDataBinder also depends on the values
   * starting at 1, so renumbering must keep them positive and contiguous.
   */
  private static final int LAYOUT_ACTIVITYMAP = 1;

  private static final int LAYOUT_DIALOGSURVEY = 2;

  private static final int LAYOUT_FRAGMENTAFTERRIDESURVEY = 3;

  private static final int LAYOUT_FRAGMENTBEGINNERMODEINFO = 4;

  private static final int LAYOUT_FRAGMENTCANCELRESERVATION = 5;

  private static final int LAYOUT_FRAGMENTEMAILEXISTS = 6;

  private static final int LAYOUT_FRAGMENTENDGROUPRIDE = 7;

  private static final int LAYOUT_FRAGMENTGROUPRIDETERMS = 8;

  private static final int LAYOUT_FRAGMENTINRIDEVEHICLECARD = 9;

  /**
   * This code is registered against the fragment_gallaro_loading layout id in the static block,
   * and its switch case checks the fragment_gallaro_loading tag, so the constant's name does not
   * echo the layout it serves.
   */
  private static final int LAYOUT_FRAGMENTINRIDELOADING = 10;

  private static final int LAYOUT_FRAGMENTLOADING = 11;

  private static final int LAYOUT_FRAGMENTLOGIN = 12;

  private static final int LAYOUT_FRAGMENTMAP = 13;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONPERMISSION = 14;

  private static final int LAYOUT_FRAGMENTPAUSERESUME = 15;

  private static final int LAYOUT_FRAGMENTPAYMENTAUTH = 16;

  private static final int LAYOUT_FRAGMENTPHONEENTER = 17;

  private static final int LAYOUT_FRAGMENTRENTALSUMMARY = 18;

  private static final int LAYOUT_FRAGMENTRIDERSAFETYPOPUP = 19;

  private static final int LAYOUT_FRAGMENTROUTENAVIGATION = 20;

  private static final int LAYOUT_FRAGMENTSIGNUP = 21;

  private static final int LAYOUT_FRAGMENTSMS = 22;

  private static final int LAYOUT_FRAGMENTSSOCONTACTDETAILS = 23;

  private static final int LAYOUT_FRAGMENTSSOTERMSANDCONDITIONS = 24;

  private static final int LAYOUT_FRAGMENTTHANKYOU = 25;

  private static final int LAYOUT_FRAGMENTVEHICLENOTSUPPORTEDGROUPRIDE = 26;

  private static final int LAYOUT_ITEMINFOBUBBLE = 27;

  private static final int LAYOUT_ITEMPAYMENTMETHODOTHEROPTIONS = 28;

  private static final int LAYOUT_ITEMRENTALSUMMARYQUICKLINK = 29;

  private static final int LAYOUT_ITEMROUTEDESTINATION = 30;

  private static final int LAYOUT_ITEMVEHICLEFEATUREDRAWERACTION = 31;

  private static final int LAYOUT_ITEMVEHICLEFEATUREDRAWERROW = 32;

  private static final int LAYOUT_LAYOUTBEGINNERMODEBANNER = 33;

  private static final int LAYOUT_LAYOUTDOCUMENTVERIFICATIONPROMPT = 34;

  private static final int LAYOUT_LAYOUTFEEDBACKEMOJIS = 35;

  private static final int LAYOUT_LAYOUTINGROUPRIDE = 36;

  private static final int LAYOUT_LAYOUTINRIDE = 37;

  private static final int LAYOUT_LAYOUTINFOBUBBLE = 38;

  /**
   * Registered against layout_gallaro_header, and its case in createGroupOneBinding checks the
   * layout_gallaro_header tag.
   */
  private static final int LAYOUT_LAYOUTINRIDEHEADER = 39;

  /**
   * Registered against layout_gallaro_preauth_notification; the matching case checks that layout's
   * tag and builds GallaRoPreauthNotificationLayoutBinding.
   */
  private static final int LAYOUT_LAYOUTINRIDEPREAUTHNOTIFICATION = 40;

  private static final int LAYOUT_LAYOUTMAPCONTROLS = 41;

  private static final int LAYOUT_LAYOUTMAPOVERLAYS = 42;

  private static final int LAYOUT_LAYOUTMAPSIGNINCTA = 43;

  private static final int LAYOUT_LAYOUTMAPSIGNINENTRYPOINT = 44;

  private static final int LAYOUT_LAYOUTMAPTEMPORARYSHUTDOWN = 45;

  private static final int LAYOUT_LAYOUTMISSINGPAYMENTCARD = 46;

  private static final int LAYOUT_LAYOUTPREAUTHPAYMENTLOADING = 47;

  private static final int LAYOUT_LAYOUTRENTALSUMMARYRIDECOMPLIANCE = 48;

  private static final int LAYOUT_LAYOUTRENTALSUMMARYSHOPCARDOLD = 49;

  /**
   * Code 50 is the last one that falls into group 0, since (50 - 1) / 50 is 0; it is therefore
   * handled by createGroupOneBinding.
   */
  private static final int LAYOUT_LAYOUTRENTALSUMMARYSURVEYCARD = 50;

  /**
   * Code 51 is the first of group 1: (51 - 1) / 50 is 1, so getDataBinder sends it to
   * createGroupTwoBinding, and createGroupOneBinding has no case for it.
   */
  private static final int LAYOUT_LAYOUTRESERVATIONCARDCONTENTS = 51;

  private static final int LAYOUT_LAYOUTRIDEACTIONLOADING = 52;

  /**
   * Highest code in use. Any layout added after it gets 54, still in group 1 by (54 - 1) / 50, and
   * needs a case in createGroupTwoBinding plus entries in both lookup tables.
   */
  private static final int LAYOUT_LAYOUTVEHICLECARDCONTENTS = 53;

  /**
   * Maps each layout resource id of this module to its local code. It is the gate for
   * getDataBinder: a layout id not present here yields 0 and no binding is attempted.
   */
  public static final SparseIntArray LAYOUT_ID_CODES;
  static {
    // Initial capacity 53 matches the 53 puts below. If two LayoutIds fields ever held the same
    // value, the later put would replace the earlier mapping and the first layout would lose its
    // code.
    LAYOUT_ID_CODES = new SparseIntArray(53);
    // Insertion order does not matter for lookups; SparseIntArray keeps its keys sorted and finds
    // them by binary search, so the puts can follow any order.
    LAYOUT_ID_CODES.put(LayoutIds.activity_map, LAYOUT_ACTIVITYMAP);
    LAYOUT_ID_CODES.put(LayoutIds.dialog_survey, LAYOUT_DIALOGSURVEY);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_after_ride_survey, LAYOUT_FRAGMENTAFTERRIDESURVEY);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_beginner_mode_info, LAYOUT_FRAGMENTBEGINNERMODEINFO);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_cancel_reservation, LAYOUT_FRAGMENTCANCELRESERVATION);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_email_exists, LAYOUT_FRAGMENTEMAILEXISTS);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_end_group_ride, LAYOUT_FRAGMENTENDGROUPRIDE);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_group_ride_terms, LAYOUT_FRAGMENTGROUPRIDETERMS);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_in_ride_vehicle_card, LAYOUT_FRAGMENTINRIDEVEHICLECARD);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_gallaro_loading, LAYOUT_FRAGMENTINRIDELOADING);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_loading, LAYOUT_FRAGMENTLOADING);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_login, LAYOUT_FRAGMENTLOGIN);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_map, LAYOUT_FRAGMENTMAP);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_notification_permission, LAYOUT_FRAGMENTNOTIFICATIONPERMISSION);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_pause_resume, LAYOUT_FRAGMENTPAUSERESUME);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_payment_auth, LAYOUT_FRAGMENTPAYMENTAUTH);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_phone_enter, LAYOUT_FRAGMENTPHONEENTER);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_rental_summary, LAYOUT_FRAGMENTRENTALSUMMARY);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_rider_safety_popup, LAYOUT_FRAGMENTRIDERSAFETYPOPUP);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_route_navigation, LAYOUT_FRAGMENTROUTENAVIGATION);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_sms, LAYOUT_FRAGMENTSMS);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_sso_contact_details, LAYOUT_FRAGMENTSSOCONTACTDETAILS);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_sso_terms_and_conditions, LAYOUT_FRAGMENTSSOTERMSANDCONDITIONS);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_thank_you, LAYOUT_FRAGMENTTHANKYOU);
    LAYOUT_ID_CODES.put(LayoutIds.fragment_vehicle_not_supported_group_ride, LAYOUT_FRAGMENTVEHICLENOTSUPPORTEDGROUPRIDE);
    LAYOUT_ID_CODES.put(LayoutIds.item_info_bubble, LAYOUT_ITEMINFOBUBBLE);
    LAYOUT_ID_CODES.put(LayoutIds.item_payment_method_other_options, LAYOUT_ITEMPAYMENTMETHODOTHEROPTIONS);
    LAYOUT_ID_CODES.put(LayoutIds.item_rental_summary_quick_link, LAYOUT_ITEMRENTALSUMMARYQUICKLINK);
    LAYOUT_ID_CODES.put(LayoutIds.item_route_destination, LAYOUT_ITEMROUTEDESTINATION);
    LAYOUT_ID_CODES.put(LayoutIds.item_vehicle_feature_drawer_action, LAYOUT_ITEMVEHICLEFEATUREDRAWERACTION);
    LAYOUT_ID_CODES.put(LayoutIds.item_vehicle_feature_drawer_row, LAYOUT_ITEMVEHICLEFEATUREDRAWERROW);
    LAYOUT_ID_CODES.put(LayoutIds.layout_beginner_mode_banner, LAYOUT_LAYOUTBEGINNERMODEBANNER);
    LAYOUT_ID_CODES.put(LayoutIds.layout_document_verification_prompt, LAYOUT_LAYOUTDOCUMENTVERIFICATIONPROMPT);
    LAYOUT_ID_CODES.put(LayoutIds.layout_feedback_emojis, LAYOUT_LAYOUTFEEDBACKEMOJIS);
    LAYOUT_ID_CODES.put(LayoutIds.layout_in_group_ride, LAYOUT_LAYOUTINGROUPRIDE);
    LAYOUT_ID_CODES.put(LayoutIds.layout_in_ride, LAYOUT_LAYOUTINRIDE);
    LAYOUT_ID_CODES.put(LayoutIds.layout_info_bubble, LAYOUT_LAYOUTINFOBUBBLE);
    LAYOUT_ID_CODES.put(LayoutIds.layout_gallaro_header, LAYOUT_LAYOUTINRIDEHEADER);
    LAYOUT_ID_CODES.put(LayoutIds.layout_gallaro_preauth_notification, LAYOUT_LAYOUTINRIDEPREAUTHNOTIFICATION);
    LAYOUT_ID_CODES.put(LayoutIds.layout_map_controls, LAYOUT_LAYOUTMAPCONTROLS);
    LAYOUT_ID_CODES.put(LayoutIds.layout_map_overlays, LAYOUT_LAYOUTMAPOVERLAYS);
    LAYOUT_ID_CODES.put(LayoutIds.layout_map_sign_in_cta, LAYOUT_LAYOUTMAPSIGNINCTA);
    LAYOUT_ID_CODES.put(LayoutIds.layout_map_sign_in_entry_point, LAYOUT_LAYOUTMAPSIGNINENTRYPOINT);
    LAYOUT_ID_CODES.put(LayoutIds.layout_map_temporary_shutdown, LAYOUT_LAYOUTMAPTEMPORARYSHUTDOWN);
    LAYOUT_ID_CODES.put(LayoutIds.layout_missing_payment_card, LAYOUT_LAYOUTMISSINGPAYMENTCARD);
    LAYOUT_ID_CODES.put(LayoutIds.layout_preauth_payment_loading, LAYOUT_LAYOUTPREAUTHPAYMENTLOADING);
    LAYOUT_ID_CODES.put(LayoutIds.layout_rental_summary_ride_compliance, LAYOUT_LAYOUTRENTALSUMMARYRIDECOMPLIANCE);
    LAYOUT_ID_CODES.put(LayoutIds.layout_rental_summary_shop_card_old, LAYOUT_LAYOUTRENTALSUMMARYSHOPCARDOLD);
    LAYOUT_ID_CODES.put(LayoutIds.layout_rental_summary_survey_card, LAYOUT_LAYOUTRENTALSUMMARYSURVEYCARD);
    LAYOUT_ID_CODES.put(LayoutIds.layout_reservation_card_contents, LAYOUT_LAYOUTRESERVATIONCARDCONTENTS);
    LAYOUT_ID_CODES.put(LayoutIds.layout_ride_action_loading, LAYOUT_LAYOUTRIDEACTIONLOADING);
    LAYOUT_ID_CODES.put(LayoutIds.layout_vehicle_card_contents, LAYOUT_LAYOUTVEHICLECARDCONTENTS);
  }

  /**
   * Lists the other mappers whose layouts can bind alongside this module's. Each call builds a new
   * list holding new mapper instances, so callers receive no shared object and any caching is left
   * to them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper from the androidx data-binding base adapters library; the other two entries are
    // mappers in further packages of this app, listed after it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.aldenor.app.octopus.DataBinderMapperImpl());
    result.add(new com.aldenor.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. The resource id is reduced to a local code, a
   * root tag is required, and the code range picks the group method that checks the tag and
   * constructs the binding. Result: a new binding when id and tag match, null when the id is not
   * one of this module's layouts, and an exception when the id is known but the tag is null or
   * different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A missing key gives 0 from SparseIntArray, which the next test treats as "not handled here".
    int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
    // Every registered code is at least 1, so this is true exactly for the 53 layout ids put into
    // LAYOUT_ID_CODES.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so an unknown layout returns null
      // even when its view has no tag; only this module's layouts demand one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createGroupOneBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createGroupTwoBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and for a code that no group method covers, which those
    // methods also report as null.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. For a known layout id it still insists
   * that the first view carries a tag, but every path that does not throw returns null, so no
   * layout of this module is bound through here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the views[0] access below: a null or empty array returns null before any lookup,
    // instead of failing with an index or null dereference.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null here covers both an unknown layout id and a known one whose first view had a tag.
    return null;
  }

  /**
   * Reverse lookup from a root tag string such as "layout/fragment_login_0" to its layout resource
   * id, using LayoutIdMap. Returns 0 for a null tag or a tag this module does not define, the same
   * "absent" value LAYOUT_ID_CODES uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so this guard returns 0 without the map lookup; the lookup would
    // also find nothing for null and end in 0 the same way.
    if (tag == null) {
      return 0;
    }
    // Referencing LayoutIdMap here is what first initializes that nested class and fills its
    // table, if nothing has touched it before.
    Integer tmpVal = LayoutIdMap.LAYOUT_IDS.get(tag);
    // The ternary unboxes the Integer only when it is not null, so an unknown tag gives 0 instead
    // of a NullPointerException. Example: "layout/activity_map_0" returns LayoutIds.activity_map,
    // while "layout/unknown_0" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles local codes 1 to 50. Each case accepts exactly one tag string and returns a new
   * binding of the class named in that case; any other tag, including null, throws
   * IllegalArgumentException. A code outside 1 to 50, such as 51, matches no case and returns
   * null. The method is public, so a direct caller skips the null-tag check in getDataBinder; a
   * null tag still fails the equals test and ends in the exception.
   */
  public final ViewDataBinding createGroupOneBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Case labels are the LAYOUT_ constants, so the code passed in must come from LAYOUT_ID_CODES
    // and not be a raw resource id.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYMAP: {
        // Calling equals on the string literal works for a tag of any type: a null tag or a
        // non-String tag simply compares false. Each expected tag is "layout/" plus the layout
        // name plus "_0", and the same strings are the keys of LayoutIdMap.
        if ("layout/activity_map_0".equals(tag)) {
          // A new binding object is created on every call; nothing is cached per view.
          return new ActivityMapBinding(bindingComponent, view);
        }
        // Every case ends in return or throw, so control never falls into the next case. The
        // message names the layout and echoes the received tag, which makes a layout or tag
        // mismatch visible at once.
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSURVEY: {
        if ("layout/dialog_survey_0".equals(tag)) {
          // The class built for a code is fixed only by this case body; here dialog_survey is
          // bound with TitleButtonsBinding. Changing the pairing means editing the import and this
          // case together, while the tag string stays tied to the layout.
          return new TitleButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_survey is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAFTERRIDESURVEY: {
        if ("layout/fragment_after_ride_survey_0".equals(tag)) {
          return new AfterRideSurveyFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_after_ride_survey is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBEGINNERMODEINFO: {
        if ("layout/fragment_beginner_mode_info_0".equals(tag)) {
          // fragment_beginner_mode_info is bound with GalvaRenInfoFragmentBinding; the case body,
          // not the constant name, decides the class.
          return new GalvaRenInfoFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beginner_mode_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCANCELRESERVATION: {
        if ("layout/fragment_cancel_reservation_0".equals(tag)) {
          return new CancelReservationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cancel_reservation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILEXISTS: {
        if ("layout/fragment_email_exists_0".equals(tag)) {
          return new EmailExistsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_exists is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENDGROUPRIDE: {
        if ("layout/fragment_end_group_ride_0".equals(tag)) {
          // fragment_end_group_ride is bound with EndDalriTecFragmentBinding.
          return new EndDalriTecFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_end_group_ride is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPRIDETERMS: {
        if ("layout/fragment_group_ride_terms_0".equals(tag)) {
          // fragment_group_ride_terms is bound with LottieHeaderBinding.
          return new LottieHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_ride_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINRIDEVEHICLECARD: {
        if ("layout/fragment_in_ride_vehicle_card_0".equals(tag)) {
          return new GallaRoVehicleCardFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_ride_vehicle_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINRIDELOADING: {
        // The accepted tag is fragment_gallaro_loading, matching the layout id registered for
        // LAYOUT_FRAGMENTINRIDELOADING and the LayoutIdMap key for that layout.
        if ("layout/fragment_gallaro_loading_0".equals(tag)) {
          return new GallaRoLoadingFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallaro_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOADING: {
        if ("layout/fragment_loading_0".equals(tag)) {
          return new LoadingFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout/fragment_map_0".equals(tag)) {
          // fragment_map is bound with RideFragmentBinding, while activity_map above uses
          // ActivityMapBinding; the two layouts have separate codes and separate tags.
          return new RideFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONPERMISSION: {
        if ("layout/fragment_notification_permission_0".equals(tag)) {
          return new NotificationPermissionFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAUSERESUME: {
        if ("layout/fragment_pause_resume_0".equals(tag)) {
          // fragment_pause_resume is bound with LottieButtonBinding.
          return new LottieButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pause_resume is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTAUTH: {
        if ("layout/fragment_payment_auth_0".equals(tag)) {
          return new PaymentAuthFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONEENTER: {
        if ("layout/fragment_phone_enter_0".equals(tag)) {
          return new PhoneEnterFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRENTALSUMMARY: {
        if ("layout/fragment_rental_summary_0".equals(tag)) {
          return new RentalSummaryFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rental_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRIDERSAFETYPOPUP: {
        if ("layout/fragment_rider_safety_popup_0".equals(tag)) {
          return new RiderSafetyPopupFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rider_safety_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROUTENAVIGATION: {
        if ("layout/fragment_route_navigation_0".equals(tag)) {
          return new RouteNavigationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout/fragment_signup_0".equals(tag)) {
          // fragment_signup uses InputFormBinding and fragment_sms below uses FormBinding; each
          // tag selects its own class.
          return new InputFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMS: {
        if ("layout/fragment_sms_0".equals(tag)) {
          return new FormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSSOCONTACTDETAILS: {
        if ("layout/fragment_sso_contact_details_0".equals(tag)) {
          return new SsoContactDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sso_contact_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSSOTERMSANDCONDITIONS: {
        if ("layout/fragment_sso_terms_and_conditions_0".equals(tag)) {
          return new SsoTermsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sso_terms_and_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHANKYOU: {
        if ("layout/fragment_thank_you_0".equals(tag)) {
          return new ThankYouFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_thank_you is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVEHICLENOTSUPPORTEDGROUPRIDE: {
        if ("layout/fragment_vehicle_not_supported_group_ride_0".equals(tag)) {
          return new VehicleNotSupportedDalriTecFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_not_supported_group_ride is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINFOBUBBLE: {
        if ("layout/item_info_bubble_0".equals(tag)) {
          return new InfoBubbleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_info_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTMETHODOTHEROPTIONS: {
        if ("layout/item_payment_method_other_options_0".equals(tag)) {
          // item_payment_method_other_options is bound with IconTextBinding.
          return new IconTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_method_other_options is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRENTALSUMMARYQUICKLINK: {
        if ("layout/item_rental_summary_quick_link_0".equals(tag)) {
          return new RentalSummaryQuickLinkItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rental_summary_quick_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROUTEDESTINATION: {
        if ("layout/item_route_destination_0".equals(tag)) {
          return new RouteDestinationItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_route_destination is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVEHICLEFEATUREDRAWERACTION: {
        if ("layout/item_vehicle_feature_drawer_action_0".equals(tag)) {
          return new VehicleFeatureDrawerActionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vehicle_feature_drawer_action is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVEHICLEFEATUREDRAWERROW: {
        if ("layout/item_vehicle_feature_drawer_row_0".equals(tag)) {
          return new VehicleFeatureDrawerRowItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_vehicle_feature_drawer_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBEGINNERMODEBANNER: {
        if ("layout/layout_beginner_mode_banner_0".equals(tag)) {
          return new GalvaRenBannerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_beginner_mode_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDOCUMENTVERIFICATIONPROMPT: {
        if ("layout/layout_document_verification_prompt_0".equals(tag)) {
          // layout_document_verification_prompt is bound with ChoiceButtonsBinding.
          return new ChoiceButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_document_verification_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFEEDBACKEMOJIS: {
        if ("layout/layout_feedback_emojis_0".equals(tag)) {
          // layout_feedback_emojis is bound with RadioMotionBinding.
          return new RadioMotionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_feedback_emojis is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINGROUPRIDE: {
        if ("layout/layout_in_group_ride_0".equals(tag)) {
          return new InDalriTecLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_in_group_ride is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINRIDE: {
        if ("layout/layout_in_ride_0".equals(tag)) {
          return new RideOverlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_in_ride is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINFOBUBBLE: {
        if ("layout/layout_info_bubble_0".equals(tag)) {
          return new InfoBubbleLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_info_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINRIDEHEADER: {
        if ("layout/layout_gallaro_header_0".equals(tag)) {
          return new GallaRoHeaderLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gallaro_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINRIDEPREAUTHNOTIFICATION: {
        if ("layout/layout_gallaro_preauth_notification_0".equals(tag)) {
          return new GallaRoPreauthNotificationLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gallaro_preauth_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPCONTROLS: {
        if ("layout/layout_map_controls_0".equals(tag)) {
          return new MapControlsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPOVERLAYS: {
        if ("layout/layout_map_overlays_0".equals(tag)) {
          return new MapOverlaysLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_overlays is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPSIGNINCTA: {
        if ("layout/layout_map_sign_in_cta_0".equals(tag)) {
          return new MapSignInCtaLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_sign_in_cta is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPSIGNINENTRYPOINT: {
        if ("layout/layout_map_sign_in_entry_point_0".equals(tag)) {
          return new MapSignInEntryPointLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_sign_in_entry_point is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPTEMPORARYSHUTDOWN: {
        if ("layout/layout_map_temporary_shutdown_0".equals(tag)) {
          return new MapTemporaryShutdownLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_temporary_shutdown is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMISSINGPAYMENTCARD: {
        if ("layout/layout_missing_payment_card_0".equals(tag)) {
          return new MissingPaymentCardLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_missing_payment_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPREAUTHPAYMENTLOADING: {
        if ("layout/layout_preauth_payment_loading_0".equals(tag)) {
          // layout_preauth_payment_loading is bound with TitleBinding, whereas
          // layout_ride_action_loading in group 1 is bound with PreauthPaymentLoadingBinding.
          return new TitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_preauth_payment_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRENTALSUMMARYRIDECOMPLIANCE: {
        if ("layout/layout_rental_summary_ride_compliance_0".equals(tag)) {
          // layout_rental_summary_ride_compliance is bound with ItemCardBinding.
          return new ItemCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_rental_summary_ride_compliance is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRENTALSUMMARYSHOPCARDOLD: {
        if ("layout/layout_rental_summary_shop_card_old_0".equals(tag)) {
          return new RentalSummaryShopCardOldLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_rental_summary_shop_card_old is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRENTALSUMMARYSURVEYCARD: {
        if ("layout/layout_rental_summary_survey_card_0".equals(tag)) {
          return new RentalSummarySurveyCardLayoutBinding(bindingComponent, view);
        }
        // Code 50, the last case this method accepts; codes above it belong to
        // createGroupTwoBinding.
        throw new IllegalArgumentException("The tag for layout_rental_summary_survey_card is invalid. Received: " + tag);
      }
    }
    // Returned for any code this switch lacks, including 0 and codes 51 to 53 when this method is
    // called directly.
    return null;
  }

  /**
   * Handles local codes 51 to 53, the remainder after the first group of 50, with the same tag
   * rule as createGroupOneBinding: a matching tag gives a new binding, any other tag throws
   * IllegalArgumentException, and codes without a case return null. Like the first group method it
   * is public and does no null check of its own.
   */
  public final ViewDataBinding createGroupTwoBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Code 51; getDataBinder reaches this case because (51 - 1) / 50 is 1.
      case  LAYOUT_LAYOUTRESERVATIONCARDCONTENTS: {
        if ("layout/layout_reservation_card_contents_0".equals(tag)) {
          return new ReservationCardContentsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_reservation_card_contents is invalid. Received: " + tag);
      }
      // Code 52. layout_ride_action_loading is bound with PreauthPaymentLoadingBinding, while the
      // layout named preauth_payment_loading in group 0 uses TitleBinding.
      case  LAYOUT_LAYOUTRIDEACTIONLOADING: {
        if ("layout/layout_ride_action_loading_0".equals(tag)) {
          return new PreauthPaymentLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ride_action_loading is invalid. Received: " + tag);
      }
      // Code 53, the highest in use; a code 54 added later would land in this switch as well and
      // needs its own case here.
      case  LAYOUT_LAYOUTVEHICLECARDCONTENTS: {
        if ("layout/layout_vehicle_card_contents_0".equals(tag)) {
          return new VehicleCardContentsLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_vehicle_card_contents is invalid. Received: " + tag);
      }
    }
    // Codes 1 to 50 end here when this method is called directly, since they have no case in this
    // switch.
    return null;
  }

  /**
   * Turns a BR property id back into its property name. The first call touches InnerBrLookup and
   * so triggers its one-time table build; an id that is not in the table gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the BR id to name table in a nested class, so the 354 entries are created only when
   * convertBrIdToString is first called, not when the outer class loads. Java runs a class's
   * static initializer once, under the JVM's initialization lock, so concurrent first calls see
   * one fully built table.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 354 equals the number of puts in the block below, so the array does not
     * need to grow while it is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(354);

    static {
      // Keys are the int fields of the app's BR class and values repeat the field names as text.
      // If two BR fields shared a value, the later put would replace the earlier name for that id.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.action, "action");
      sKeys.put(BR.actionButtonVisible, "actionButtonVisible");
      sKeys.put(BR.actionEnabled, "actionEnabled");
      sKeys.put(BR.actionVisibility, "actionVisibility");
      sKeys.put(BR.actionVisible, "actionVisible");
      sKeys.put(BR.activeContingentsLabel, "activeContingentsLabel");
      sKeys.put(BR.adapterInfo, "adapterInfo");
      sKeys.put(BR.addRiderButtonVisible, "addRiderButtonVisible");
      sKeys.put(BR.advancedComplianceIconResource, "advancedComplianceIconResource");
      // Names ending in 2 are separate BR fields with their own ids, so they map to their own
      // strings and not to the name without the suffix.
      sKeys.put(BR.advancedComplianceIconResource2, "advancedComplianceIconResource2");
      sKeys.put(BR.advancedComplianceIconTint, "advancedComplianceIconTint");
      sKeys.put(BR.advancedComplianceIconTint2, "advancedComplianceIconTint2");
      sKeys.put(BR.advancedComplianceMessage, "advancedComplianceMessage");
      sKeys.put(BR.advancedComplianceMessage2, "advancedComplianceMessage2");
      // "all" and "_all" are distinct BR fields and so distinct entries; a lookup returns
      // whichever name belongs to the exact id passed in.
      sKeys.put(BR.all, "all");
      sKeys.put(BR.alternateActionButtonVisible, "alternateActionButtonVisible");
      sKeys.put(BR.amountText, "amountText");
      sKeys.put(BR.animationEnabled, "animationEnabled");
      sKeys.put(BR.animationId, "animationId");
      sKeys.put(BR.animationRes, "animationRes");
      sKeys.put(BR.animationVisible, "animationVisible");
      sKeys.put(BR.answers, "answers");
      sKeys.put(BR.authLoading, "authLoading");
      sKeys.put(BR.authState, "authState");
      sKeys.put(BR.authSuccess, "authSuccess");
      sKeys.put(BR.autoLocateMeActive, "autoLocateMeActive");
      sKeys.put(BR.backVisibility, "backVisibility");
      sKeys.put(BR.background, "background");
      sKeys.put(BR.backgroundColorId, "backgroundColorId");
      sKeys.put(BR.bannerState, "bannerState");
      sKeys.put(BR.batteryInfoHidden, "batteryInfoHidden");
      sKeys.put(BR.batteryLevel, "batteryLevel");
      sKeys.put(BR.batteryLow, "batteryLow");
      sKeys.put(BR.bellEnabled, "bellEnabled");
      sKeys.put(BR.bellVisible, "bellVisible");
      sKeys.put(BR.bottomInfoVisible, "bottomInfoVisible");
      sKeys.put(BR.bottomVisible, "bottomVisible");
      sKeys.put(BR.brand, "brand");
      sKeys.put(BR.btnDownloadDott, "btnDownloadDott");
      sKeys.put(BR.burgerMenuButtonVisible, "burgerMenuButtonVisible");
      sKeys.put(BR.buttonEnabled, "buttonEnabled");
      sKeys.put(BR.buttonText, "buttonText");
      sKeys.put(BR.cameraButtonActive, "cameraButtonActive");
      sKeys.put(BR.cardComplete, "cardComplete");
      sKeys.put(BR.cardReadyToSubmit, "cardReadyToSubmit");
      sKeys.put(BR.cardScanningAllowed2, "cardScanningAllowed2");
      sKeys.put(BR.cardVisible, "cardVisible");
      sKeys.put(BR.checked, "checked");
      sKeys.put(BR.codeEnterMode, "codeEnterMode");
      sKeys.put(BR.complianceVisible, "complianceVisible");
      sKeys.put(BR.confirmPassword, "confirmPassword");
      sKeys.put(BR.confirmationState, "confirmationState");
      sKeys.put(BR.connectionState, "connectionState");
      sKeys.put(BR.contactSupportVisible, "contactSupportVisible");
      sKeys.put(BR.contentVisible, "contentVisible");
      sKeys.put(BR.continueEnabled, "continueEnabled");
      sKeys.put(BR.controlsVisible, "controlsVisible");
      sKeys.put(BR.cost, "cost");
      sKeys.put(BR.ctaButtonLabel, "ctaButtonLabel");
      sKeys.put(BR.ctaButtonText, "ctaButtonText");
      sKeys.put(BR.ctaLabel, "ctaLabel");
      sKeys.put(BR.ctaText, "ctaText");
      sKeys.put(BR.ctaVisible, "ctaVisible");
      sKeys.put(BR.currentCard, "currentCard");
      sKeys.put(BR.customerName, "customerName");
      sKeys.put(BR.dalriTecActive, "dalriTecActive");
      sKeys.put(BR.dalriTecVisible, "dalriTecVisible");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.date, "date");
      sKeys.put(BR.description, "description");
      sKeys.put(BR.descriptionResId, "descriptionResId");
      sKeys.put(BR.detailText, "detailText");
      sKeys.put(BR.detailVisible, "detailVisible");
      sKeys.put(BR.distance, "distance");
      sKeys.put(BR.documentErrorDescription, "documentErrorDescription");
      sKeys.put(BR.documentErrorDescriptionVisible, "documentErrorDescriptionVisible");
      sKeys.put(BR.documentErrorTitle, "documentErrorTitle");
      sKeys.put(BR.documentErrorVisible, "documentErrorVisible");
      sKeys.put(BR.drateZoBadgeVisible, "drateZoBadgeVisible");
      sKeys.put(BR.drateZoLinkVisible, "drateZoLinkVisible");
      sKeys.put(BR.elapsedTime, "elapsedTime");
      sKeys.put(BR.email, "email");
      sKeys.put(BR.emailError, "emailError");
      sKeys.put(BR.emailValid, "emailValid");
      sKeys.put(BR.emojiAnimationProgress, "emojiAnimationProgress");
      sKeys.put(BR.emojiAnimationProgress2, "emojiAnimationProgress2");
      sKeys.put(BR.emojiSelection, "emojiSelection");
      sKeys.put(BR.emojiTransitionId, "emojiTransitionId");
      sKeys.put(BR.emojiTransitionId2, "emojiTransitionId2");
      sKeys.put(BR.enabled, "enabled");
      sKeys.put(BR.enteredCode, "enteredCode");
      sKeys.put(BR.expanded, "expanded");
      sKeys.put(BR.experimentalPricingText, "experimentalPricingText");
      sKeys.put(BR.experimentalPricingTextVisible, "experimentalPricingTextVisible");
      sKeys.put(BR.expirationTime, "expirationTime");
      sKeys.put(BR.failureDescription, "failureDescription");
      sKeys.put(BR.failureIconResId, "failureIconResId");
      sKeys.put(BR.failureImage, "failureImage");
      sKeys.put(BR.failureTitle, "failureTitle");
      sKeys.put(BR.featureButtonVisible, "featureButtonVisible");
      sKeys.put(BR.feedbackReasonHeadingVisible, "feedbackReasonHeadingVisible");
      sKeys.put(BR.feedbackReasonVisible, "feedbackReasonVisible");
      sKeys.put(BR.feedbackTitle, "feedbackTitle");
      sKeys.put(BR.fifthDigit, "fifthDigit");
      sKeys.put(BR.firstDigit, "firstDigit");
      sKeys.put(BR.firstInputHighlighted, "firstInputHighlighted");
      sKeys.put(BR.firstInputMessage, "firstInputMessage");
      sKeys.put(BR.firstInputText, "firstInputText");
      sKeys.put(BR.flashlightOn, "flashlightOn");
      sKeys.put(BR.footerText, "footerText");
      sKeys.put(BR.fourthDigit, "fourthDigit");
      // The table is in alphabetical order of names, but SparseArray sorts by key itself, so the
      // order here has no effect on lookups.
      sKeys.put(BR.gallaRoPresenter, "gallaRoPresenter");
      sKeys.put(BR.gallaRoTime, "gallaRoTime");
      sKeys.put(BR.galriRix, "galriRix");
      sKeys.put(BR.hasAcceptedTerms, "hasAcceptedTerms");
      sKeys.put(BR.hasError, "hasError");
      sKeys.put(BR.hasMultipleInvoices, "hasMultipleInvoices");
      sKeys.put(BR.hasNavigationDestination, "hasNavigationDestination");
      sKeys.put(BR.hasPermissionGranted, "hasPermissionGranted");
      sKeys.put(BR.hasSeparator, "hasSeparator");
      sKeys.put(BR.headerText, "headerText");
      sKeys.put(BR.headerTextColor, "headerTextColor");
      sKeys.put(BR.heading, "heading");
      sKeys.put(BR.helpButtonVisible, "helpButtonVisible");
      sKeys.put(BR.hint, "hint");
      sKeys.put(BR.iconDrawable, "iconDrawable");
      sKeys.put(BR.iconUrl, "iconUrl");
      sKeys.put(BR.imageResId, "imageResId");
      sKeys.put(BR.imageResourceId, "imageResourceId");
      sKeys.put(BR.inDalriTec, "inDalriTec");
      sKeys.put(BR.inGRAddRiderButtonVisible, "inGRAddRiderButtonVisible");
      sKeys.put(BR.inSingleRide, "inSingleRide");
      sKeys.put(BR.indicatorVisible, "indicatorVisible");
      sKeys.put(BR.infoBubbleVisible, "infoBubbleVisible");
      sKeys.put(BR.infoLayoutVisible, "infoLayoutVisible");
      sKeys.put(BR.infoText, "infoText");
      sKeys.put(BR.inputText, "inputText");
      sKeys.put(BR.inputValid, "inputValid");
      sKeys.put(BR.invoiceDetail, "invoiceDetail");
      sKeys.put(BR.isBackVisible, "isBackVisible");
      sKeys.put(BR.isEnabled, "isEnabled");
      sKeys.put(BR.isInSingleRide, "isInSingleRide");
      sKeys.put(BR.isLoading, "isLoading");
      sKeys.put(BR.isMapDebugInfoEnabled, "isMapDebugInfoEnabled");
      sKeys.put(BR.isPreAuthNotificationVisible, "isPreAuthNotificationVisible");
      sKeys.put(BR.isRidePaused, "isRidePaused");
      sKeys.put(BR.isSkipVisible, "isSkipVisible");
      sKeys.put(BR.isSubmitButtonEnabled, "isSubmitButtonEnabled");
      sKeys.put(BR.isSubmitButtonLoading, "isSubmitButtonLoading");
      sKeys.put(BR.isUnpaidInvoicesEnabled, "isUnpaidInvoicesEnabled");
      sKeys.put(BR.isVisible, "isVisible");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.items, "items");
      sKeys.put(BR.items2, "items2");
      sKeys.put(BR.kind, "kind");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.labelText, "labelText");
      sKeys.put(BR.licensePlate, "licensePlate");
      sKeys.put(BR.listItems, "listItems");
      sKeys.put(BR.loading, "loading");
      sKeys.put(BR.loadingPelsaLin, "loadingPelsaLin");
      sKeys.put(BR.loadingVisible, "loadingVisible");
      sKeys.put(BR.locateMeActive, "locateMeActive");
      sKeys.put(BR.locationButtonVisible, "locationButtonVisible");
      sKeys.put(BR.lottieAnimation, "lottieAnimation");
      sKeys.put(BR.mapButtonVisible, "mapButtonVisible");
      sKeys.put(BR.mapControlsViewModel, "mapControlsViewModel");
      sKeys.put(BR.mapDebugInfoEnabled, "mapDebugInfoEnabled");
      sKeys.put(BR.mapFilterVisible, "mapFilterVisible");
      sKeys.put(BR.mapInfoMedia, "mapInfoMedia");
      sKeys.put(BR.mapInfoText, "mapInfoText");
      sKeys.put(BR.mapInfoVisible, "mapInfoVisible");
      sKeys.put(BR.mapMarkerResource, "mapMarkerResource");
      sKeys.put(BR.mapMarkerVisible, "mapMarkerVisible");
      sKeys.put(BR.mapPresenter, "mapPresenter");
      sKeys.put(BR.mapViewModel, "mapViewModel");
      sKeys.put(BR.messageText, "messageText");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.nameResId, "nameResId");
      sKeys.put(BR.navBarTitle, "navBarTitle");
      sKeys.put(BR.navTitle, "navTitle");
      sKeys.put(BR.navigationVisible, "navigationVisible");
      sKeys.put(BR.nextEnabled, "nextEnabled");
      sKeys.put(BR.onCTAButtonClick, "onCTAButtonClick");
      sKeys.put(BR.overlayVisible, "overlayVisible");
      sKeys.put(BR.page, "page");
      sKeys.put(BR.page2, "page2");
      sKeys.put(BR.pageText, "pageText");
      sKeys.put(BR.parkingWarningBannerIcon, "parkingWarningBannerIcon");
      sKeys.put(BR.parkingWarningBannerText, "parkingWarningBannerText");
      sKeys.put(BR.parkingWarningBannerVisible, "parkingWarningBannerVisible");
      sKeys.put(BR.password, "password");
      sKeys.put(BR.passwordInvalid, "passwordInvalid");
      sKeys.put(BR.passwordsMismatch, "passwordsMismatch");
      sKeys.put(BR.pauseRideVisible, "pauseRideVisible");
      sKeys.put(BR.paymentDetail, "paymentDetail");
      sKeys.put(BR.paymentPosting, "paymentPosting");
      sKeys.put(BR.phoneError, "phoneError");
      sKeys.put(BR.phoneNumber, "phoneNumber");
      sKeys.put(BR.pitchEnabled, "pitchEnabled");
      sKeys.put(BR.pitchVisible, "pitchVisible");
      sKeys.put(BR.preAuthDescription, "preAuthDescription");
      sKeys.put(BR.preAuthNotificationVisible, "preAuthNotificationVisible");
      sKeys.put(BR.presenter, "presenter");
      sKeys.put(BR.priceAndContingentLoading, "priceAndContingentLoading");
      sKeys.put(BR.priceAndDurationHidden, "priceAndDurationHidden");
      sKeys.put(BR.priceLabel, "priceLabel");
      sKeys.put(BR.pricing, "pricing");
      sKeys.put(BR.pricingLabel, "pricingLabel");
      sKeys.put(BR.pricingStartHintVisible, "pricingStartHintVisible");
      sKeys.put(BR.primaryButtonEnabled, "primaryButtonEnabled");
      sKeys.put(BR.primaryButtonText, "primaryButtonText");
      sKeys.put(BR.priraLioEstimation, "priraLioEstimation");
      sKeys.put(BR.priraLioEstimationVisible, "priraLioEstimationVisible");
      sKeys.put(BR.privacyPolicyText, "privacyPolicyText");
      sKeys.put(BR.qrScannerExpanded, "qrScannerExpanded");
      sKeys.put(BR.qrScannerSubtitle, "qrScannerSubtitle");
      sKeys.put(BR.qrScannerTitle, "qrScannerTitle");
      sKeys.put(BR.qrScannerVisible, "qrScannerVisible");
      sKeys.put(BR.quaraVan, "quaraVan");
      sKeys.put(BR.question, "question");
      sKeys.put(BR.radarActiveVisible, "radarActiveVisible");
      sKeys.put(BR.radarIndicatorVisible, "radarIndicatorVisible");
      sKeys.put(BR.radarVisible, "radarVisible");
      sKeys.put(BR.ready, "ready");
      sKeys.put(BR.receiptsInInboxText, "receiptsInInboxText");
      sKeys.put(BR.redeemEnabled, "redeemEnabled");
      sKeys.put(BR.refreshing, "refreshing");
      sKeys.put(BR.remainingDurationLabel, "remainingDurationLabel");
      sKeys.put(BR.remainingRange, "remainingRange");
      sKeys.put(BR.rentalPaid, "rentalPaid");
      sKeys.put(BR.rentalPaid2, "rentalPaid2");
      sKeys.put(BR.rentalSummaryDescriptionState, "rentalSummaryDescriptionState");
      sKeys.put(BR.rentalTime, "rentalTime");
      sKeys.put(BR.rentalTime2, "rentalTime2");
      sKeys.put(BR.reportingVisible, "reportingVisible");
      sKeys.put(BR.resendEnabled, "resendEnabled");
      sKeys.put(BR.resendHint, "resendHint");
      sKeys.put(BR.reservationCardPresenter, "reservationCardPresenter");
      sKeys.put(BR.resetCameraEnabled, "resetCameraEnabled");
      sKeys.put(BR.resetCameraVisible, "resetCameraVisible");
      sKeys.put(BR.restrictedCity, "restrictedCity");
      sKeys.put(BR.resumeRideVisible, "resumeRideVisible");
      sKeys.put(BR.retryable, "retryable");
      sKeys.put(BR.rideAction, "rideAction");
      sKeys.put(BR.rideActionLoading, "rideActionLoading");
      sKeys.put(BR.rideCallout, "rideCallout");
      sKeys.put(BR.rideCard, "rideCard");
      sKeys.put(BR.rideControls, "rideControls");
      sKeys.put(BR.rideDetails, "rideDetails");
      sKeys.put(BR.rideDistance, "rideDistance");
      sKeys.put(BR.rideDistance2, "rideDistance2");
      sKeys.put(BR.rideDriver, "rideDriver");
      sKeys.put(BR.rideFare, "rideFare");
      sKeys.put(BR.rideHeader, "rideHeader");
      sKeys.put(BR.rideInfo, "rideInfo");
      sKeys.put(BR.ridePausePrice, "ridePausePrice");
      sKeys.put(BR.ridePaused, "ridePaused");
      sKeys.put(BR.ridePrice, "ridePrice");
      sKeys.put(BR.rideProgress, "rideProgress");
      sKeys.put(BR.rideRoute, "rideRoute");
      sKeys.put(BR.rideStarting, "rideStarting");
      sKeys.put(BR.rideState, "rideState");
      sKeys.put(BR.rideStatus, "rideStatus");
      sKeys.put(BR.rideSummary, "rideSummary");
      sKeys.put(BR.rideTimer, "rideTimer");
      sKeys.put(BR.rideTimerPresenter, "rideTimerPresenter");
      sKeys.put(BR.rideViewModel, "rideViewModel");
      sKeys.put(BR.ringBellAction, "ringBellAction");
      sKeys.put(BR.ringBellEnabled, "ringBellEnabled");
      sKeys.put(BR.secondDigit, "secondDigit");
      sKeys.put(BR.secondInputHighlighted, "secondInputHighlighted");
      sKeys.put(BR.secondInputText, "secondInputText");
      sKeys.put(BR.secondaryActionVisible, "secondaryActionVisible");
      sKeys.put(BR.secondaryButtonText, "secondaryButtonText");
      sKeys.put(BR.secondaryButtonVisible, "secondaryButtonVisible");
      sKeys.put(BR.secondaryCameraButtonActive, "secondaryCameraButtonActive");
      sKeys.put(BR.secondaryCameraButtonVisible, "secondaryCameraButtonVisible");
      sKeys.put(BR.secondaryCtaText, "secondaryCtaText");
      sKeys.put(BR.secondaryText, "secondaryText");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.selectedCodeUseCase, "selectedCodeUseCase");
      sKeys.put(BR.selection, "selection");
      sKeys.put(BR.sendReportAvailable, "sendReportAvailable");
      sKeys.put(BR.shopCardDescription, "shopCardDescription");
      sKeys.put(BR.shopCardTitle, "shopCardTitle");
      sKeys.put(BR.shouldDisplayIcon, "shouldDisplayIcon");
      sKeys.put(BR.showNewBadgeIndicator, "showNewBadgeIndicator");
      sKeys.put(BR.showRatingSection, "showRatingSection");
      sKeys.put(BR.shutdownImage, "shutdownImage");
      sKeys.put(BR.shutdownTitle, "shutdownTitle");
      sKeys.put(BR.sixthDigit, "sixthDigit");
      sKeys.put(BR.startTime, "startTime");
      sKeys.put(BR.state, "state");
      sKeys.put(BR.statusIconVisible, "statusIconVisible");
      sKeys.put(BR.statusImageSrc, "statusImageSrc");
      sKeys.put(BR.statusSectionVisible, "statusSectionVisible");
      sKeys.put(BR.statusText, "statusText");
      sKeys.put(BR.subTitle, "subTitle");
      sKeys.put(BR.subTitleId, "subTitleId");
      sKeys.put(BR.submitEnabled, "submitEnabled");
      sKeys.put(BR.submitReport, "submitReport");
      sKeys.put(BR.subscriptionToggleValue, "subscriptionToggleValue");
      sKeys.put(BR.subscriptionToggleVisible, "subscriptionToggleVisible");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.summaryTitle, "summaryTitle");
      sKeys.put(BR.termsAndConditionsAccepted, "termsAndConditionsAccepted");
      sKeys.put(BR.termsConditions, "termsConditions");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.textId, "textId");
      sKeys.put(BR.thirdDigit, "thirdDigit");
      sKeys.put(BR.thirdInputHighlighted, "thirdInputHighlighted");
      sKeys.put(BR.thirdInputText, "thirdInputText");
      sKeys.put(BR.timerHighlighted, "timerHighlighted");
      sKeys.put(BR.timerText, "timerText");
      sKeys.put(BR.timerVisible, "timerVisible");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.titleColor, "titleColor");
      sKeys.put(BR.titleId, "titleId");
      sKeys.put(BR.titleSectionVisible, "titleSectionVisible");
      sKeys.put(BR.titleSpannable, "titleSpannable");
      sKeys.put(BR.titleState, "titleState");
      sKeys.put(BR.titleText, "titleText");
      sKeys.put(BR.titleVisible, "titleVisible");
      sKeys.put(BR.toggleActive, "toggleActive");
      sKeys.put(BR.toggleOn, "toggleOn");
      sKeys.put(BR.toolbarTitle, "toolbarTitle");
      sKeys.put(BR.toolbarVisible, "toolbarVisible");
      sKeys.put(BR.topGuideMode, "topGuideMode");
      sKeys.put(BR.type, "type");
      sKeys.put(BR.typeLoading, "typeLoading");
      sKeys.put(BR.typeLoading2, "typeLoading2");
      sKeys.put(BR.valueText, "valueText");
      sKeys.put(BR.vehicle, "vehicle");
      sKeys.put(BR.vehicleActionRows, "vehicleActionRows");
      sKeys.put(BR.vehicleActionsState, "vehicleActionsState");
      sKeys.put(BR.vehicleCard, "vehicleCard");
      sKeys.put(BR.vehicleCardVisible, "vehicleCardVisible");
      sKeys.put(BR.vehicleCode, "vehicleCode");
      sKeys.put(BR.vehicleIdLabel, "vehicleIdLabel");
      sKeys.put(BR.vehicleImageEnabled, "vehicleImageEnabled");
      sKeys.put(BR.vehicleImageVisible, "vehicleImageVisible");
      sKeys.put(BR.vehicleStatus, "vehicleStatus");
      sKeys.put(BR.vehicleTraits, "vehicleTraits");
      sKeys.put(BR.vehicleTypeSelectorVisible, "vehicleTypeSelectorVisible");
      sKeys.put(BR.verificationEnabled, "verificationEnabled");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.viewState, "viewState");
      sKeys.put(BR.visible, "visible");
      sKeys.put(BR.voucherCode, "voucherCode");
      sKeys.put(BR.voucherError, "voucherError");
      sKeys.put(BR.voucherValid, "voucherValid");
      // Last entry. Each key must exist as a field in BR or the class does not compile, so a
      // property removed from BR also has to be removed here.
      sKeys.put(BR.welcomeScreen, "welcomeScreen");
    }
  }

  /**
   * Tag string to layout resource id, the inverse of the tag checks in the two group methods;
   * getLayoutId reads it. It lists the same 53 layouts as LAYOUT_ID_CODES, and each key must equal
   * the string its case compares the tag against, or a tag accepted there cannot be resolved here.
   */
  public static class LayoutIdMap {
    /**
     * HashMap sized with 53, the number of entries put below; the map's own load factor decides
     * when its table is resized.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(53);

    static {
      // Worked trace: getLayoutId("layout/activity_map_0") returns LayoutIds.activity_map;
      // getDataBinder with that id finds code 1 in LAYOUT_ID_CODES, computes group (1 - 1) / 50 =
      // 0, and createGroupOneBinding accepts the same tag and builds ActivityMapBinding.
      LAYOUT_IDS.put("layout/activity_map_0", LayoutIds.activity_map);
      LAYOUT_IDS.put("layout/dialog_survey_0", LayoutIds.dialog_survey);
      LAYOUT_IDS.put("layout/fragment_after_ride_survey_0", LayoutIds.fragment_after_ride_survey);
      LAYOUT_IDS.put("layout/fragment_beginner_mode_info_0", LayoutIds.fragment_beginner_mode_info);
      LAYOUT_IDS.put("layout/fragment_cancel_reservation_0", LayoutIds.fragment_cancel_reservation);
      LAYOUT_IDS.put("layout/fragment_email_exists_0", LayoutIds.fragment_email_exists);
      LAYOUT_IDS.put("layout/fragment_end_group_ride_0", LayoutIds.fragment_end_group_ride);
      LAYOUT_IDS.put("layout/fragment_group_ride_terms_0", LayoutIds.fragment_group_ride_terms);
      LAYOUT_IDS.put("layout/fragment_in_ride_vehicle_card_0", LayoutIds.fragment_in_ride_vehicle_card);
      // Key for the layout served by LAYOUT_FRAGMENTINRIDELOADING; it matches the tag that case
      // accepts, so both directions resolve to fragment_gallaro_loading.
      LAYOUT_IDS.put("layout/fragment_gallaro_loading_0", LayoutIds.fragment_gallaro_loading);
      LAYOUT_IDS.put("layout/fragment_loading_0", LayoutIds.fragment_loading);
      LAYOUT_IDS.put("layout/fragment_login_0", LayoutIds.fragment_login);
      LAYOUT_IDS.put("layout/fragment_map_0", LayoutIds.fragment_map);
      LAYOUT_IDS.put("layout/fragment_notification_permission_0", LayoutIds.fragment_notification_permission);
      LAYOUT_IDS.put("layout/fragment_pause_resume_0", LayoutIds.fragment_pause_resume);
      LAYOUT_IDS.put("layout/fragment_payment_auth_0", LayoutIds.fragment_payment_auth);
      LAYOUT_IDS.put("layout/fragment_phone_enter_0", LayoutIds.fragment_phone_enter);
      LAYOUT_IDS.put("layout/fragment_rental_summary_0", LayoutIds.fragment_rental_summary);
      LAYOUT_IDS.put("layout/fragment_rider_safety_popup_0", LayoutIds.fragment_rider_safety_popup);
      LAYOUT_IDS.put("layout/fragment_route_navigation_0", LayoutIds.fragment_route_navigation);
      LAYOUT_IDS.put("layout/fragment_signup_0", LayoutIds.fragment_signup);
      LAYOUT_IDS.put("layout/fragment_sms_0", LayoutIds.fragment_sms);
      LAYOUT_IDS.put("layout/fragment_sso_contact_details_0", LayoutIds.fragment_sso_contact_details);
      LAYOUT_IDS.put("layout/fragment_sso_terms_and_conditions_0", LayoutIds.fragment_sso_terms_and_conditions);
      LAYOUT_IDS.put("layout/fragment_thank_you_0", LayoutIds.fragment_thank_you);
      LAYOUT_IDS.put("layout/fragment_vehicle_not_supported_group_ride_0", LayoutIds.fragment_vehicle_not_supported_group_ride);
      LAYOUT_IDS.put("layout/item_info_bubble_0", LayoutIds.item_info_bubble);
      LAYOUT_IDS.put("layout/item_payment_method_other_options_0", LayoutIds.item_payment_method_other_options);
      LAYOUT_IDS.put("layout/item_rental_summary_quick_link_0", LayoutIds.item_rental_summary_quick_link);
      LAYOUT_IDS.put("layout/item_route_destination_0", LayoutIds.item_route_destination);
      LAYOUT_IDS.put("layout/item_vehicle_feature_drawer_action_0", LayoutIds.item_vehicle_feature_drawer_action);
      LAYOUT_IDS.put("layout/item_vehicle_feature_drawer_row_0", LayoutIds.item_vehicle_feature_drawer_row);
      LAYOUT_IDS.put("layout/layout_beginner_mode_banner_0", LayoutIds.layout_beginner_mode_banner);
      LAYOUT_IDS.put("layout/layout_document_verification_prompt_0", LayoutIds.layout_document_verification_prompt);
      LAYOUT_IDS.put("layout/layout_feedback_emojis_0", LayoutIds.layout_feedback_emojis);
      LAYOUT_IDS.put("layout/layout_in_group_ride_0", LayoutIds.layout_in_group_ride);
      LAYOUT_IDS.put("layout/layout_in_ride_0", LayoutIds.layout_in_ride);
      LAYOUT_IDS.put("layout/layout_info_bubble_0", LayoutIds.layout_info_bubble);
      // Keys for layout_gallaro_header and, next, layout_gallaro_preauth_notification, the layouts
      // behind LAYOUT_LAYOUTINRIDEHEADER and LAYOUT_LAYOUTINRIDEPREAUTHNOTIFICATION.
      LAYOUT_IDS.put("layout/layout_gallaro_header_0", LayoutIds.layout_gallaro_header);
      LAYOUT_IDS.put("layout/layout_gallaro_preauth_notification_0", LayoutIds.layout_gallaro_preauth_notification);
      LAYOUT_IDS.put("layout/layout_map_controls_0", LayoutIds.layout_map_controls);
      LAYOUT_IDS.put("layout/layout_map_overlays_0", LayoutIds.layout_map_overlays);
      LAYOUT_IDS.put("layout/layout_map_sign_in_cta_0", LayoutIds.layout_map_sign_in_cta);
      LAYOUT_IDS.put("layout/layout_map_sign_in_entry_point_0", LayoutIds.layout_map_sign_in_entry_point);
      LAYOUT_IDS.put("layout/layout_map_temporary_shutdown_0", LayoutIds.layout_map_temporary_shutdown);
      LAYOUT_IDS.put("layout/layout_missing_payment_card_0", LayoutIds.layout_missing_payment_card);
      LAYOUT_IDS.put("layout/layout_preauth_payment_loading_0", LayoutIds.layout_preauth_payment_loading);
      LAYOUT_IDS.put("layout/layout_rental_summary_ride_compliance_0", LayoutIds.layout_rental_summary_ride_compliance);
      LAYOUT_IDS.put("layout/layout_rental_summary_shop_card_old_0", LayoutIds.layout_rental_summary_shop_card_old);
      LAYOUT_IDS.put("layout/layout_rental_summary_survey_card_0", LayoutIds.layout_rental_summary_survey_card);
      // The last three keys are the layouts with codes 51 to 53, handled by createGroupTwoBinding.
      LAYOUT_IDS.put("layout/layout_reservation_card_contents_0", LayoutIds.layout_reservation_card_contents);
      LAYOUT_IDS.put("layout/layout_ride_action_loading_0", LayoutIds.layout_ride_action_loading);
      // Final entry. A new layout needs a key here, a put in LAYOUT_ID_CODES, a code constant and
      // a case in the group method its code falls into, all using the same tag string.
      LAYOUT_IDS.put("layout/layout_vehicle_card_contents_0", LayoutIds.layout_vehicle_card_contents);
    }
  }
}
