/*
 * Holds string resource identifiers as public, static, reassignable int fields: fourteen literal
 * values, eighteen fields copied from this package's R.string and three copied from
 * com.aldenor.app.R.string. Each copied field is read once, when the class is initialized.
 */
package app.featureflags2;

/**
 * Contains string IDs.
 *
 */
public final class StringIds {

  /**
   * stringIda to stringIdn ascend in value and all differ, with jumps between some neighbours,
   * e.g. stringIdc is 2131951936 and stringIdd is 2131952007.
   */
  public static int stringIda = 2131951934;

  public static int stringIdb = 2131951935;

  public static int stringIdc = 2131951936;

  public static int stringIdd = 2131952007;

  public static int stringIde = 2131952008;

  public static int stringIdf = 2131953827;

  public static int stringIdg = 2131953885;

  public static int stringIdh = 2131954077;

  public static int stringIdi = 2131954179;

  public static int stringIdj = 2131954180;

  public static int stringIdk = 2131954181;

  public static int stringIdl = 2131954445;

  public static int stringIdm = 2131954446;

  public static int stringIdn = 2131954447;

  /**
   * These fields use the R of this package, which is a different class from the com.aldenor.app.R
   * used for the last three fields.
   */
  public static int phone_number_placeholder = R.string.phone_number_placeholder;

  public static int toolbarTitleDriversLicense = R.string.toolbarTitleDriversLicense;

  public static int toolbarTitleDocument = R.string.toolbarTitleDocument;

  public static int failedTitle = R.string.failedTitle;

  public static int failedSubtitle = R.string.failedSubtitle;

  public static int failedCta = R.string.failedCta;

  public static int pendingStatus = R.string.pendingStatus;

  public static int waitingCta = R.string.waitingCta;

  public static int waitingStatus = R.string.waitingStatus;

  public static int verifiedTitle = R.string.verifiedTitle;

  public static int verifiedSubtitle = R.string.verifiedSubtitle;

  public static int verifiedCta = R.string.verifiedCta;

  public static int firstMoveTitle = R.string.firstMoveTitle;

  public static int firstMoveDescription = R.string.firstMoveDescription;

  public static int firstMoveCta = R.string.firstMoveCta;

  public static int trafficLightsTitle = R.string.trafficLightsTitle;

  public static int trafficLightsDescription = R.string.trafficLightsDescription;

  public static int trafficLightsCta = R.string.trafficLightsCta;

  /**
   * These all-caps names read lower-case notification_channel_ fields, so the Java name does not
   * spell the resource name; e.g. RADAR_NOTIFICATION reads notification_channel_radar.
   */
  public static int RIDE_ZONE_WARNING = com.aldenor.app.R.string.notification_channel_ride_zone_warning;

  public static int RIDES_COMPLETED = com.aldenor.app.R.string.notification_channel_rides_completed;

  public static int RADAR_NOTIFICATION = com.aldenor.app.R.string.notification_channel_radar;
}
