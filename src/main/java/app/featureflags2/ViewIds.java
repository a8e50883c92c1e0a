/*
 * Holds view and action identifiers as public static int fields that any code may reassign. The
 * first group holds literal values named viewIda to viewIdz and viewIdA to viewIdZ, then the same
 * letters with suffixes 0, 1 and 2, then viewIda3 to viewIdi3. The second group copies fields of
 * com.aldenor.app.R.id when the class is initialized. NavDirections reads five of the literal
 * fields as action IDs. No initializer reads another field of ViewIds, so declaration order has no
 * effect on any value.
 */
package app.featureflags2;

/**
 * Contains view and action IDs.
 *
 */
public final class ViewIds {

  /**
   * viewIda0 to viewIda3 are declared first but are not the smallest values. In value order each
   * suffix series continues from the end of the one before: viewIdZ is 2131362274 and viewIda0 is
   * 2131362275, and viewIdZ0 is 2131362887 while viewIda1 is 2131362888.
   */
  public static int viewIda0 = 2131362275;

  public static int viewIda1 = 2131362888;

  /**
   * viewIda2, 2131363464, is one above viewIdZ1, 2131363463. viewIda3, 2131364117, lies above
   * viewIdZ2, 2131364114, and the suffix-3 series runs only from a to i.
   */
  public static int viewIda2 = 2131363464;

  public static int viewIda3 = 2131364117;

  /**
   * viewIdz down to viewIda are declared in descending order, but their values ascend by letter,
   * from viewIda at 2131361898 to viewIdz at 2131362073. viewIdA, at 2131362074, continues the
   * run.
   */
  public static int viewIdz = 2131362073;

  public static int viewIdy = 2131362072;

  public static int viewIdx = 2131362071;

  public static int viewIdw = 2131362069;

  /**
   * Values skip between some neighbours, e.g. viewIdw is 2131362069 while viewIdv is 2131362055,
   * so a value cannot be worked out from a field's position.
   */
  public static int viewIdv = 2131362055;

  public static int viewIdu = 2131362054;

  public static int viewIdt = 2131362051;

  public static int viewIds = 2131362050;

  public static int viewIdr = 2131362037;

  public static int viewIdq = 2131362035;

  public static int viewIdp = 2131362034;

  public static int viewIdo = 2131362033;

  public static int viewIdn = 2131362001;

  public static int viewIdm = 2131361998;

  /**
   * viewIdl is not the field actionToDefault uses; that is viewIdl2. viewIdl, 2131361953, is one
   * above viewIdk, the sign-up action ID.
   */
  public static int viewIdl = 2131361953;

  /**
   * Action ID of NavDirections.ActionToSignUpFragment, read on every getActionId() call. With
   * phoneNumber unset, that class's hashCode is 961 plus this value, 2131362913, so reassigning
   * this field changes the hash of instances already stored in hash-based collections.
   */
  public static int viewIdk = 2131361952;

  public static int viewIdj = 2131361947;

  /**
   * Action ID of NavDirections.ActionToPhoneEnterFragment. With isNewFlow set to true, its
   * hashCode is 992 plus this value, 2131362938.
   */
  public static int viewIdi = 2131361946;

  /**
   * viewIdh, 2131361941, is one above viewIdg, an action ID, and viewIdj sits between viewIdi and
   * viewIdk, both action IDs. A one-letter slip in a NavDirections reference would still compile
   * but pick a neighbouring value.
   */
  public static int viewIdh = 2131361941;

  /**
   * Action ID of NavDirections.ActionToMyTier. Its hashCode is this value plus 992 for true,
   * giving 2131362932, or plus 961 for false, giving 2131362901.
   */
  public static int viewIdg = 2131361940;

  /**
   * Action ID of NavDirections.ActionToMapActivity, read on each getActionId() call. With a null
   * preselectionResult its hashCode is 961 plus this value, 2131362899, while the field keeps its
   * initial value.
   */
  public static int viewIdf = 2131361938;

  public static int viewIde = 2131361937;

  public static int viewIdd = 2131361934;

  public static int viewIdc = 2131361927;

  public static int viewIdb = 2131361926;

  /**
   * viewIda is the smallest literal in the class. Each literal series ascends and starts above the
   * end of the one before, so no two literal fields share a value.
   */
  public static int viewIda = 2131361898;

  /**
   * viewIdZ down to viewIdA are also declared in descending order; their values ascend from
   * viewIdA at 2131362074 to viewIdZ at 2131362274.
   */
  public static int viewIdZ = 2131362274;

  public static int viewIdY = 2131362273;

  public static int viewIdX = 2131362272;

  public static int viewIdW = 2131362271;

  public static int viewIdV = 2131362270;

  public static int viewIdU = 2131362266;

  public static int viewIdT = 2131362265;

  public static int viewIdS = 2131362242;

  public static int viewIdR = 2131362238;

  public static int viewIdQ = 2131362198;

  public static int viewIdP = 2131362172;

  public static int viewIdO = 2131362169;

  public static int viewIdN = 2131362168;

  public static int viewIdM = 2131362166;

  public static int viewIdL = 2131362165;

  public static int viewIdK = 2131362147;

  public static int viewIdJ = 2131362138;

  public static int viewIdI = 2131362136;

  public static int viewIdH = 2131362109;

  public static int viewIdG = 2131362108;

  public static int viewIdF = 2131362106;

  public static int viewIdE = 2131362103;

  public static int viewIdD = 2131362102;

  public static int viewIdC = 2131362076;

  public static int viewIdB = 2131362075;

  public static int viewIdA = 2131362074;

  /**
   * From here each letter is declared with all of its suffixes together, but in value order one
   * suffix runs through every letter before the next suffix begins. For example, viewIdb0,
   * 2131362392, is below viewIdZ0, 2131362887, while viewIdb1, 2131362889, is above it.
   */
  public static int viewIdb0 = 2131362392;

  public static int viewIdb1 = 2131362889;

  public static int viewIdb2 = 2131363467;

  public static int viewIdb3 = 2131364118;

  public static int viewIdc0 = 2131362395;

  public static int viewIdc1 = 2131362893;

  public static int viewIdc2 = 2131363529;

  public static int viewIdc3 = 2131364169;

  public static int viewIdd0 = 2131362411;

  public static int viewIdd1 = 2131362894;

  public static int viewIdd2 = 2131363534;

  public static int viewIdd3 = 2131364170;

  public static int viewIde0 = 2131362418;

  public static int viewIde1 = 2131362898;

  public static int viewIde2 = 2131363542;

  public static int viewIde3 = 2131364172;

  public static int viewIdf0 = 2131362426;

  public static int viewIdf1 = 2131362979;

  public static int viewIdf2 = 2131363544;

  public static int viewIdf3 = 2131364173;

  public static int viewIdg0 = 2131362427;

  public static int viewIdg1 = 2131363015;

  public static int viewIdg2 = 2131363546;

  public static int viewIdg3 = 2131364174;

  public static int viewIdh0 = 2131362435;

  public static int viewIdh1 = 2131363040;

  public static int viewIdh2 = 2131363561;

  public static int viewIdh3 = 2131364177;

  public static int viewIdi0 = 2131362500;

  public static int viewIdi1 = 2131363049;

  public static int viewIdi2 = 2131363567;

  /**
   * viewIdi3, 2131364196, is the largest literal in the class. From viewIdj0 onward, letters have
   * only suffixes 0 to 2.
   */
  public static int viewIdi3 = 2131364196;

  public static int viewIdj0 = 2131362508;

  public static int viewIdj1 = 2131363066;

  public static int viewIdj2 = 2131363570;

  public static int viewIdk0 = 2131362509;

  public static int viewIdk1 = 2131363067;

  public static int viewIdk2 = 2131363572;

  public static int viewIdl0 = 2131362514;

  public static int viewIdl1 = 2131363074;

  /**
   * Passed as the action ID to ActionOnlyNavDirections by NavDirections.actionToDefault(). The
   * value is read once per factory call, unlike the other four action IDs, which the action
   * classes read on every getActionId() call.
   */
  public static int viewIdl2 = 2131363583;

  public static int viewIdm0 = 2131362530;

  public static int viewIdm1 = 2131363127;

  public static int viewIdm2 = 2131363587;

  public static int viewIdn0 = 2131362533;

  public static int viewIdn1 = 2131363129;

  public static int viewIdn2 = 2131363594;

  public static int viewIdo0 = 2131362550;

  public static int viewIdo1 = 2131363130;

  public static int viewIdo2 = 2131363635;

  public static int viewIdp0 = 2131362551;

  public static int viewIdp1 = 2131363131;

  public static int viewIdp2 = 2131363694;

  public static int viewIdq0 = 2131362565;

  public static int viewIdq1 = 2131363132;

  public static int viewIdq2 = 2131363699;

  public static int viewIdr0 = 2131362567;

  public static int viewIdr1 = 2131363134;

  public static int viewIdr2 = 2131363701;

  public static int viewIds0 = 2131362602;

  public static int viewIds1 = 2131363189;

  public static int viewIds2 = 2131363718;

  public static int viewIdt0 = 2131362619;

  public static int viewIdt1 = 2131363194;

  public static int viewIdt2 = 2131363721;

  public static int viewIdu0 = 2131362621;

  public static int viewIdu1 = 2131363196;

  public static int viewIdu2 = 2131363724;

  public static int viewIdv0 = 2131362622;

  public static int viewIdv1 = 2131363198;

  public static int viewIdv2 = 2131363728;

  public static int viewIdw0 = 2131362625;

  public static int viewIdw1 = 2131363199;

  public static int viewIdw2 = 2131363731;

  public static int viewIdx0 = 2131362696;

  public static int viewIdx1 = 2131363200;

  public static int viewIdx2 = 2131363760;

  public static int viewIdy0 = 2131362712;

  public static int viewIdy1 = 2131363201;

  public static int viewIdy2 = 2131363766;

  public static int viewIdz0 = 2131362714;

  public static int viewIdz1 = 2131363202;

  public static int viewIdz2 = 2131363776;

  public static int viewIdA0 = 2131362724;

  public static int viewIdA1 = 2131363203;

  public static int viewIdA2 = 2131363790;

  public static int viewIdB0 = 2131362726;

  public static int viewIdB1 = 2131363221;

  public static int viewIdB2 = 2131363792;

  public static int viewIdC0 = 2131362755;

  public static int viewIdC1 = 2131363226;

  public static int viewIdC2 = 2131363799;

  public static int viewIdD0 = 2131362758;

  public static int viewIdD1 = 2131363235;

  public static int viewIdD2 = 2131363801;

  public static int viewIdE0 = 2131362760;

  public static int viewIdE1 = 2131363240;

  public static int viewIdE2 = 2131363809;

  public static int viewIdF0 = 2131362777;

  public static int viewIdF1 = 2131363242;

  public static int viewIdF2 = 2131363830;

  public static int viewIdG0 = 2131362783;

  public static int viewIdG1 = 2131363266;

  public static int viewIdG2 = 2131363831;

  public static int viewIdH0 = 2131362790;

  public static int viewIdH1 = 2131363272;

  public static int viewIdH2 = 2131363868;

  public static int viewIdI0 = 2131362791;

  public static int viewIdI1 = 2131363276;

  public static int viewIdI2 = 2131363888;

  public static int viewIdJ0 = 2131362793;

  public static int viewIdJ1 = 2131363329;

  public static int viewIdJ2 = 2131363890;

  public static int viewIdK0 = 2131362801;

  public static int viewIdK1 = 2131363330;

  public static int viewIdK2 = 2131363891;

  public static int viewIdL0 = 2131362802;

  public static int viewIdL1 = 2131363332;

  public static int viewIdL2 = 2131363996;

  public static int viewIdM0 = 2131362803;

  public static int viewIdM1 = 2131363357;

  public static int viewIdM2 = 2131364001;

  public static int viewIdN0 = 2131362806;

  public static int viewIdN1 = 2131363385;

  public static int viewIdN2 = 2131364017;

  public static int viewIdO0 = 2131362810;

  public static int viewIdO1 = 2131363386;

  public static int viewIdO2 = 2131364019;

  public static int viewIdP0 = 2131362827;

  public static int viewIdP1 = 2131363388;

  public static int viewIdP2 = 2131364031;

  public static int viewIdQ0 = 2131362848;

  public static int viewIdQ1 = 2131363389;

  public static int viewIdQ2 = 2131364098;

  public static int viewIdR0 = 2131362862;

  public static int viewIdR1 = 2131363421;

  public static int viewIdR2 = 2131364099;

  public static int viewIdS0 = 2131362870;

  public static int viewIdS1 = 2131363427;

  public static int viewIdS2 = 2131364100;

  public static int viewIdT0 = 2131362871;

  public static int viewIdT1 = 2131363428;

  public static int viewIdT2 = 2131364103;

  public static int viewIdU0 = 2131362881;

  public static int viewIdU1 = 2131363429;

  public static int viewIdU2 = 2131364104;

  public static int viewIdV0 = 2131362882;

  public static int viewIdV1 = 2131363436;

  public static int viewIdV2 = 2131364105;

  public static int viewIdW0 = 2131362883;

  public static int viewIdW1 = 2131363437;

  public static int viewIdW2 = 2131364106;

  public static int viewIdX0 = 2131362884;

  public static int viewIdX1 = 2131363445;

  public static int viewIdX2 = 2131364109;

  public static int viewIdY0 = 2131362885;

  public static int viewIdY1 = 2131363447;

  public static int viewIdY2 = 2131364110;

  public static int viewIdZ0 = 2131362887;

  public static int viewIdZ1 = 2131363463;

  /**
   * viewIdZ2, 2131364114, is the last literal declared, yet it is below viewIda3 to viewIdi3,
   * which are declared near the top.
   */
  public static int viewIdZ2 = 2131364114;

  /**
   * From here each field copies the named field of com.aldenor.app.R.id as ViewIds is initialized.
   * A later assignment to either side is not seen by the other.
   */
  public static int title = com.aldenor.app.R.id.title;

  /**
   * title and content here read com.aldenor.app.R.id fields. LayoutIds.content reads this
   * package's R.layout.content and ColorIds.title reads R.string.title, so these are distinct
   * sources despite the shared names.
   */
  public static int content = com.aldenor.app.R.id.content;

  public static int animation = com.aldenor.app.R.id.animation;

  public static int pelsaLinList = com.aldenor.app.R.id.pelsaLinList;

  public static int navBar = com.aldenor.app.R.id.navBar;

  public static int secondaryButton = com.aldenor.app.R.id.secondaryButton;

  public static int primaryButton = com.aldenor.app.R.id.primaryButton;

  public static int warningContent = com.aldenor.app.R.id.warningContent;

  public static int pelsaLinCard = com.aldenor.app.R.id.pelsaLinCard;

  public static int pelsaLinTitle = com.aldenor.app.R.id.pelsaLinTitle;

  public static int bestDealLabel = com.aldenor.app.R.id.bestDealLabel;

  public static int pelsaLinPrice = com.aldenor.app.R.id.pelsaLinPrice;

  public static int pelsaLinRadioButton = com.aldenor.app.R.id.pelsaLinRadioButton;

  public static int progress = com.aldenor.app.R.id.progress;

  public static int illustration = com.aldenor.app.R.id.illustration;

  public static int welcomePassCard = com.aldenor.app.R.id.welcomePassCard;

  public static int tertiaryButton = com.aldenor.app.R.id.tertiaryButton;

  public static int welcomePassGroup = com.aldenor.app.R.id.welcomePassGroup;

  public static int description = com.aldenor.app.R.id.description;

  public static int price = com.aldenor.app.R.id.price;

  public static int firstBadge = com.aldenor.app.R.id.firstBadge;

  public static int secondBadge = com.aldenor.app.R.id.secondBadge;

  public static int originalPrice = com.aldenor.app.R.id.originalPrice;

  public static int discount = com.aldenor.app.R.id.discount;

  public static int bannerLayout = com.aldenor.app.R.id.bannerLayout;

  public static int benefitContainer = com.aldenor.app.R.id.benefitContainer;

  public static int infoIcon = com.aldenor.app.R.id.infoIcon;

  public static int badge = com.aldenor.app.R.id.badge;

  public static int subtitle = com.aldenor.app.R.id.subtitle;

  public static int benefitList = com.aldenor.app.R.id.benefitList;

  public static int loadingView = com.aldenor.app.R.id.loadingView;

  public static int contentView = com.aldenor.app.R.id.contentView;

  public static int daysRemaining = com.aldenor.app.R.id.daysRemaining;

  public static int ticketBackground = com.aldenor.app.R.id.ticketBackground;

  public static int validity = com.aldenor.app.R.id.validity;

  public static int dialogDismissButton = com.aldenor.app.R.id.dialogDismissButton;

  public static int dialogActionButton = com.aldenor.app.R.id.dialogActionButton;

  public static int actionBanner = com.aldenor.app.R.id.actionBanner;

  public static int actionBannerIcon = com.aldenor.app.R.id.actionBannerIcon;

  public static int actionBannerText = com.aldenor.app.R.id.actionBannerText;

  public static int actionBannerChevron = com.aldenor.app.R.id.actionBannerChevron;

  public static int sheetGrabber = com.aldenor.app.R.id.sheetGrabber;

  public static int articleImage = com.aldenor.app.R.id.articleImage;

  public static int articleTitle = com.aldenor.app.R.id.articleTitle;

  public static int articleSubtitle = com.aldenor.app.R.id.articleSubtitle;

  public static int firstBulletPoint = com.aldenor.app.R.id.firstBulletPoint;

  public static int secondBulletPoint = com.aldenor.app.R.id.secondBulletPoint;

  public static int thirdBulletPoint = com.aldenor.app.R.id.thirdBulletPoint;

  public static int bulletPointTitle = com.aldenor.app.R.id.bulletPointTitle;

  public static int bulletPointContent = com.aldenor.app.R.id.bulletPointContent;

  public static int introAnimation = com.aldenor.app.R.id.introAnimation;

  public static int motionLayout = com.aldenor.app.R.id.motionLayout;

  public static int contentContainer = com.aldenor.app.R.id.contentContainer;

  public static int tenderBanner = com.aldenor.app.R.id.tenderBanner;

  public static int tenderBannerCard = com.aldenor.app.R.id.tenderBannerCard;

  public static int tenderBannerIcon = com.aldenor.app.R.id.tenderBannerIcon;

  public static int tenderBannerText = com.aldenor.app.R.id.tenderBannerText;

  public static int tenderBannerClickIndicator = com.aldenor.app.R.id.tenderBannerClickIndicator;

  public static int topTitle = com.aldenor.app.R.id.topTitle;

  public static int articlePrice = com.aldenor.app.R.id.articlePrice;

  public static int ctaButton = com.aldenor.app.R.id.ctaButton;

  public static int successAnimation = com.aldenor.app.R.id.successAnimation;

  public static int backButton = com.aldenor.app.R.id.backButton;

  public static int itemList = com.aldenor.app.R.id.itemList;

  public static int loadingContainer = com.aldenor.app.R.id.loadingContainer;

  public static int headerContainer = com.aldenor.app.R.id.headerContainer;

  public static int card = com.aldenor.app.R.id.card;

  public static int tenderLayout = com.aldenor.app.R.id.tenderLayout;

  public static int tenderLogo = com.aldenor.app.R.id.tenderLogo;

  public static int tenderText = com.aldenor.app.R.id.tenderText;

  public static int actionCard = com.aldenor.app.R.id.actionCard;

  public static int actionMinutes = com.aldenor.app.R.id.actionMinutes;

  public static int actionPrice = com.aldenor.app.R.id.actionPrice;

  public static int actionBadge = com.aldenor.app.R.id.actionBadge;

  public static int subscriptionLabel = com.aldenor.app.R.id.subscriptionLabel;

  public static int bannerProgress = com.aldenor.app.R.id.bannerProgress;

  public static int bannerPager = com.aldenor.app.R.id.bannerPager;

  public static int multipleChoiceTitle = com.aldenor.app.R.id.multipleChoiceTitle;

  public static int unlimitedUnlocks = com.aldenor.app.R.id.unlimitedUnlocks;

  public static int renewLabel = com.aldenor.app.R.id.renewLabel;

  public static int smallPackage = com.aldenor.app.R.id.smallPackage;

  public static int mediumPackage = com.aldenor.app.R.id.mediumPackage;

  public static int largePackage = com.aldenor.app.R.id.largePackage;

  public static int container = com.aldenor.app.R.id.container;

  public static int headerBadge = com.aldenor.app.R.id.headerBadge;

  public static int headerText = com.aldenor.app.R.id.headerText;

  public static int button = com.aldenor.app.R.id.button;

  /**
   * i0, g0, h0, j0 and m0 read com.aldenor.app.R.id fields of those names and have no link to
   * viewIdi0 or the other suffixed literal fields above.
   */
  public static int i0 = com.aldenor.app.R.id.i0;

  public static int g0 = com.aldenor.app.R.id.g0;

  public static int h0 = com.aldenor.app.R.id.h0;

  public static int j0 = com.aldenor.app.R.id.j0;

  public static int m0 = com.aldenor.app.R.id.m0;

  /**
   * Because this field is named R, a bare R.id.x inside ViewIds would resolve to this int, not to
   * a resource class, and would not compile. Every reference in this class therefore has to name
   * com.aldenor.app.R in full, and new fields must do the same.
   */
  public static int R = com.aldenor.app.R.id.R;

  public static int Q = com.aldenor.app.R.id.Q;

  public static int rideUseCase = com.aldenor.app.R.id.rideUseCase;

  public static int galvaRenDescription = com.aldenor.app.R.id.galvaRenDescription;

  public static int galvaRenSwitch = com.aldenor.app.R.id.galvaRenSwitch;

  public static int galvaRenButton = com.aldenor.app.R.id.galvaRenButton;

  /**
   * fragmentContainer and fragment_container, further down, read two different R.id fields. The
   * same holds for contentContainer and content_container, so pick a field by its resource name
   * rather than by the Java spelling.
   */
  public static int fragmentContainer = com.aldenor.app.R.id.fragmentContainer;

  public static int transitionVeryHappy = com.aldenor.app.R.id.transitionVeryHappy;

  public static int transitionHappy = com.aldenor.app.R.id.transitionHappy;

  public static int transitionNeutral = com.aldenor.app.R.id.transitionNeutral;

  public static int transitionSad = com.aldenor.app.R.id.transitionSad;

  public static int transitionVerySad = com.aldenor.app.R.id.transitionVerySad;

  public static int warning = com.aldenor.app.R.id.warning;

  public static int rentalTimeLabel = com.aldenor.app.R.id.rentalTimeLabel;

  public static int rideDistanceLabel = com.aldenor.app.R.id.rideDistanceLabel;

  public static int rentalPaidLabel = com.aldenor.app.R.id.rentalPaidLabel;

  public static int summaryTitle = com.aldenor.app.R.id.summaryTitle;

  public static int loading_content = com.aldenor.app.R.id.loading_content;

  public static int compose_preview = com.aldenor.app.R.id.compose_preview;

  public static int compose_view = com.aldenor.app.R.id.compose_view;

  public static int startButton = com.aldenor.app.R.id.startButton;

  public static int endButton = com.aldenor.app.R.id.endButton;

  /**
   * header_text and headerText read different R.id fields, as do header_title and headerTitle.
   */
  public static int header_text = com.aldenor.app.R.id.header_text;

  public static int animation_view = com.aldenor.app.R.id.animation_view;

  public static int caption = com.aldenor.app.R.id.caption;

  public static int verificationTitle = com.aldenor.app.R.id.verificationTitle;

  public static int codeFieldsContainer = com.aldenor.app.R.id.codeFieldsContainer;

  public static int topGuideline = com.aldenor.app.R.id.topGuideline;

  public static int bottomGuideline = com.aldenor.app.R.id.bottomGuideline;

  public static int endGuideline = com.aldenor.app.R.id.endGuideline;

  public static int startGuideline = com.aldenor.app.R.id.startGuideline;

  public static int bannerComposeView = com.aldenor.app.R.id.bannerComposeView;

  public static int sheetComposeView = com.aldenor.app.R.id.sheetComposeView;

  public static int footerComposeView = com.aldenor.app.R.id.footerComposeView;

  public static int hintText = com.aldenor.app.R.id.hintText;

  public static int info_bubble_stub = com.aldenor.app.R.id.info_bubble_stub;

  public static int in_ride_stub = com.aldenor.app.R.id.in_ride_stub;

  public static int space = com.aldenor.app.R.id.space;

  public static int fragment_container = com.aldenor.app.R.id.fragment_container;

  public static int notification_issue = com.aldenor.app.R.id.notification_issue;

  public static int pin = com.aldenor.app.R.id.pin;

  public static int cross = com.aldenor.app.R.id.cross;

  public static int barrierTopActionButtons = com.aldenor.app.R.id.barrierTopActionButtons;

  public static int toasterEnableLocation = com.aldenor.app.R.id.toasterEnableLocation;

  public static int toasterEnableInternet = com.aldenor.app.R.id.toasterEnableInternet;

  public static int buttonPauseRide = com.aldenor.app.R.id.buttonPauseRide;

  public static int rideVehicleInformation = com.aldenor.app.R.id.rideVehicleInformation;

  public static int barrierVerticalCenter = com.aldenor.app.R.id.barrierVerticalCenter;

  public static int locationBottomSheet = com.aldenor.app.R.id.locationBottomSheet;

  public static int barrierLocationTopSheet = com.aldenor.app.R.id.barrierLocationTopSheet;

  public static int content_container = com.aldenor.app.R.id.content_container;

  public static int icon = com.aldenor.app.R.id.icon;

  public static int headerTitle = com.aldenor.app.R.id.headerTitle;

  public static int backIcon = com.aldenor.app.R.id.backIcon;

  public static int media = com.aldenor.app.R.id.media;

  public static int header_title = com.aldenor.app.R.id.header_title;

  public static int close_button = com.aldenor.app.R.id.close_button;

  public static int optional_content = com.aldenor.app.R.id.optional_content;

  /**
   * title_text, titleText and TITLE_TEXT each read their own R.id field, so the three can hold
   * different values; description_text and descriptionText are split the same way.
   */
  public static int title_text = com.aldenor.app.R.id.title_text;

  public static int description_text = com.aldenor.app.R.id.description_text;

  /**
   * primary_button reads R.id.primary_button and primaryButton reads R.id.primaryButton.
   * PRIMARY_BUTTON, below, also reads R.id.primaryButton, so it starts equal to primaryButton, not
   * to this field.
   */
  public static int primary_button = com.aldenor.app.R.id.primary_button;

  public static int actionBack = com.aldenor.app.R.id.actionBack;

  public static int actionToLoginFragment = com.aldenor.app.R.id.actionToLoginFragment;

  public static int valsaroTroubleshootingGuideContainer = com.aldenor.app.R.id.valsaroTroubleshootingGuideContainer;

  public static int valsaroBottomSheetGrabber = com.aldenor.app.R.id.valsaroBottomSheetGrabber;

  public static int valsaroBottomSheetIcon = com.aldenor.app.R.id.valsaroBottomSheetIcon;

  public static int valsaroIssueLockNotRecognized = com.aldenor.app.R.id.valsaroIssueLockNotRecognized;

  public static int valsaroIssueTitle = com.aldenor.app.R.id.valsaroIssueTitle;

  public static int valsaroIssuePinStuck = com.aldenor.app.R.id.valsaroIssuePinStuck;

  public static int valsaroIssueCantInsertPin = com.aldenor.app.R.id.valsaroIssueCantInsertPin;

  public static int valsaroIssueHowToLockIssue = com.aldenor.app.R.id.valsaroIssueHowToLockIssue;

  public static int valsaroIssueListMessage = com.aldenor.app.R.id.valsaroIssueListMessage;

  public static int closedState = com.aldenor.app.R.id.closedState;

  public static int openedState = com.aldenor.app.R.id.openedState;

  public static int vehicleCard = com.aldenor.app.R.id.vehicleCard;

  public static int openedTransition = com.aldenor.app.R.id.openedTransition;

  public static int layoutContainer = com.aldenor.app.R.id.layoutContainer;

  public static int expandedState = com.aldenor.app.R.id.expandedState;

  public static int collapsedState = com.aldenor.app.R.id.collapsedState;

  public static int cardTransition = com.aldenor.app.R.id.cardTransition;

  public static int expandTransition = com.aldenor.app.R.id.expandTransition;

  /**
   * MEDIA reads R.id.MEDIA, a different field from R.id.media, which media reads, and from
   * mediaView.
   */
  public static int MEDIA = com.aldenor.app.R.id.MEDIA;

  public static int guideline = com.aldenor.app.R.id.guideline;

  public static int unpaidInvoice = com.aldenor.app.R.id.unpaidInvoice;

  public static int middleGuideline = com.aldenor.app.R.id.middleGuideline;

  public static int errorText = com.aldenor.app.R.id.errorText;

  public static int cardLabel = com.aldenor.app.R.id.cardLabel;

  public static int titleText = com.aldenor.app.R.id.titleText;

  public static int cardInput = com.aldenor.app.R.id.cardInput;

  public static int leftGuideline = com.aldenor.app.R.id.leftGuideline;

  public static int rightGuideline = com.aldenor.app.R.id.rightGuideline;

  public static int centerGuideline = com.aldenor.app.R.id.centerGuideline;

  public static int divider = com.aldenor.app.R.id.divider;

  public static int stopIcon = com.aldenor.app.R.id.stopIcon;

  public static int speedText = com.aldenor.app.R.id.speedText;

  public static int statusText = com.aldenor.app.R.id.statusText;

  public static int rangeText = com.aldenor.app.R.id.rangeText;

  public static int contentFrame = com.aldenor.app.R.id.contentFrame;

  public static int separator = com.aldenor.app.R.id.separator;

  public static int text = com.aldenor.app.R.id.text;

  public static int recyclerView = com.aldenor.app.R.id.recyclerView;

  public static int grabber = com.aldenor.app.R.id.grabber;

  public static int topButton = com.aldenor.app.R.id.topButton;

  public static int bottomSecondaryButton = com.aldenor.app.R.id.bottomSecondaryButton;

  public static int bottomPrimaryButton = com.aldenor.app.R.id.bottomPrimaryButton;

  public static int switchContainer = com.aldenor.app.R.id.switchContainer;

  public static int switchText = com.aldenor.app.R.id.switchText;

  public static int switchControl = com.aldenor.app.R.id.switchControl;

  public static int checkboxContainer = com.aldenor.app.R.id.checkboxContainer;

  public static int checkboxText = com.aldenor.app.R.id.checkboxText;

  public static int checkbox = com.aldenor.app.R.id.checkbox;

  public static int iconLeft = com.aldenor.app.R.id.iconLeft;

  public static int statusProgress = com.aldenor.app.R.id.statusProgress;

  public static int iconEnd = com.aldenor.app.R.id.iconEnd;

  public static int statusLabel = com.aldenor.app.R.id.statusLabel;

  public static int iconRight = com.aldenor.app.R.id.iconRight;

  public static int footer = com.aldenor.app.R.id.footer;

  public static int list = com.aldenor.app.R.id.list;

  public static int header = com.aldenor.app.R.id.header;

  public static int pager = com.aldenor.app.R.id.pager;

  public static int label = com.aldenor.app.R.id.label;

  public static int message = com.aldenor.app.R.id.message;

  public static int detailText = com.aldenor.app.R.id.detailText;

  public static int subtitleText = com.aldenor.app.R.id.subtitleText;

  public static int secondLabel = com.aldenor.app.R.id.secondLabel;

  public static int firstLabel = com.aldenor.app.R.id.firstLabel;

  public static int frameLayout = com.aldenor.app.R.id.frameLayout;

  public static int cardLayout = com.aldenor.app.R.id.cardLayout;

  public static int inputLayout = com.aldenor.app.R.id.inputLayout;

  public static int inputText = com.aldenor.app.R.id.inputText;

  public static int cardContainer = com.aldenor.app.R.id.cardContainer;

  public static int thirdCardLayout = com.aldenor.app.R.id.thirdCardLayout;

  public static int thirdInputLayout = com.aldenor.app.R.id.thirdInputLayout;

  public static int thirdInputText = com.aldenor.app.R.id.thirdInputText;

  public static int secondCardLayout = com.aldenor.app.R.id.secondCardLayout;

  public static int secondIcon = com.aldenor.app.R.id.secondIcon;

  public static int secondInputLayout = com.aldenor.app.R.id.secondInputLayout;

  public static int secondInputText = com.aldenor.app.R.id.secondInputText;

  public static int inputField = com.aldenor.app.R.id.inputField;

  public static int progressBar = com.aldenor.app.R.id.progressBar;

  public static int loader = com.aldenor.app.R.id.loader;

  public static int guideline_start = com.aldenor.app.R.id.guideline_start;

  public static int guideline_end = com.aldenor.app.R.id.guideline_end;

  public static int guideline_center = com.aldenor.app.R.id.guideline_center;

  public static int guideline_bottom = com.aldenor.app.R.id.guideline_bottom;

  public static int guideline_top = com.aldenor.app.R.id.guideline_top;

  /**
   * The all-caps fields from here on read R.id fields with the same all-caps names, e.g.
   * FOOTER_TEXT and footerText read different fields. PAGER, PRIMARY_BUTTON and SNACKBAR_TEXT are
   * the exceptions: they read lower-case or camel-case names.
   */
  public static int FOOTER_TEXT = com.aldenor.app.R.id.FOOTER_TEXT;

  public static int TOP_DIVIDER = com.aldenor.app.R.id.TOP_DIVIDER;

  public static int TITLE_TEXT = com.aldenor.app.R.id.TITLE_TEXT;

  public static int PRICE_TEXT = com.aldenor.app.R.id.PRICE_TEXT;

  public static int BOTTOM_DIVIDER = com.aldenor.app.R.id.BOTTOM_DIVIDER;

  public static int FRAME_LAYOUT = com.aldenor.app.R.id.FRAME_LAYOUT;

  public static int CONTENT_LAYOUT = com.aldenor.app.R.id.CONTENT_LAYOUT;

  public static int SUBTITLE_VIEW = com.aldenor.app.R.id.SUBTITLE_VIEW;

  public static int TITLE_VIEW = com.aldenor.app.R.id.TITLE_VIEW;

  public static int CLOSE_ICON = com.aldenor.app.R.id.CLOSE_ICON;

  public static int PAYMENT_TITLE_VIEW = com.aldenor.app.R.id.PAYMENT_TITLE_VIEW;

  public static int PAYMENT_CLOSE_ICON = com.aldenor.app.R.id.PAYMENT_CLOSE_ICON;

  public static int PAYMENT_SUBTITLE_VIEW = com.aldenor.app.R.id.PAYMENT_SUBTITLE_VIEW;

  public static int ICON_VIEW = com.aldenor.app.R.id.ICON_VIEW;

  /**
   * GUIDELINE_TOP, GUIDELINE_BOTTOM and GUIDELINE_END read all-caps R.id fields. These are
   * separate from guideline_top, guideline_bottom and guideline_end below and from topGuideline,
   * bottomGuideline and endGuideline above.
   */
  public static int GUIDELINE_TOP = com.aldenor.app.R.id.GUIDELINE_TOP;

  public static int GUIDELINE_BOTTOM = com.aldenor.app.R.id.GUIDELINE_BOTTOM;

  public static int GUIDELINE_END = com.aldenor.app.R.id.GUIDELINE_END;

  /**
   * PAGER reads the same R.id.pager as pager, so the two start equal; assigning one later leaves
   * the other unchanged.
   */
  public static int PAGER = com.aldenor.app.R.id.pager;

  /**
   * Reads R.id.primaryButton, the same source as primaryButton, not R.id.primary_button.
   */
  public static int PRIMARY_BUTTON = com.aldenor.app.R.id.primaryButton;

  /**
   * NAVIGATION_VIEW and navigationView, two fields apart, read different R.id fields.
   */
  public static int NAVIGATION_VIEW = com.aldenor.app.R.id.NAVIGATION_VIEW;

  public static int footerText = com.aldenor.app.R.id.footerText;

  public static int navigationView = com.aldenor.app.R.id.navigationView;

  public static int contentLayout = com.aldenor.app.R.id.contentLayout;

  public static int labelText = com.aldenor.app.R.id.labelText;

  public static int valueText = com.aldenor.app.R.id.valueText;

  public static int listProgressBar = com.aldenor.app.R.id.listProgressBar;

  public static int listLabelText = com.aldenor.app.R.id.listLabelText;

  public static int cameraView = com.aldenor.app.R.id.cameraView;

  public static int viewFinder = com.aldenor.app.R.id.viewFinder;

  public static int inputBarrier = com.aldenor.app.R.id.inputBarrier;

  public static int messageBarrier = com.aldenor.app.R.id.messageBarrier;

  public static int composeViewAdapter = com.aldenor.app.R.id.composeViewAdapter;

  public static int secondText = com.aldenor.app.R.id.secondText;

  public static int firstText = com.aldenor.app.R.id.firstText;

  public static int bodyText = com.aldenor.app.R.id.bodyText;

  public static int helperText = com.aldenor.app.R.id.helperText;

  public static int incoming_date = com.aldenor.app.R.id.incoming_date;

  public static int incoming_cost = com.aldenor.app.R.id.incoming_cost;

  public static int action_to_retry = com.aldenor.app.R.id.action_to_retry;

  public static int action_to_next = com.aldenor.app.R.id.action_to_next;

  public static int damageTypeChips = com.aldenor.app.R.id.damageTypeChips;

  public static int guideMiddle = com.aldenor.app.R.id.guideMiddle;

  public static int guideEnd = com.aldenor.app.R.id.guideEnd;

  public static int guideFooter = com.aldenor.app.R.id.guideFooter;

  public static int guideDetail = com.aldenor.app.R.id.guideDetail;

  public static int guideTop = com.aldenor.app.R.id.guideTop;

  public static int guideIcon = com.aldenor.app.R.id.guideIcon;

  public static int imageAvatar = com.aldenor.app.R.id.imageAvatar;

  public static int textTitle = com.aldenor.app.R.id.textTitle;

  public static int textFooter = com.aldenor.app.R.id.textFooter;

  public static int textSubtitle = com.aldenor.app.R.id.textSubtitle;

  public static int guideHeader = com.aldenor.app.R.id.guideHeader;

  public static int layoutTags = com.aldenor.app.R.id.layoutTags;

  public static int mediaView = com.aldenor.app.R.id.mediaView;

  public static int leftButton = com.aldenor.app.R.id.leftButton;

  public static int rightButton = com.aldenor.app.R.id.rightButton;

  /**
   * One of the three all-caps fields whose R.id source is spelled in lower case; its source field
   * is snackbar_text.
   */
  public static int SNACKBAR_TEXT = com.aldenor.app.R.id.snackbar_text;

  public static int loadingBar = com.aldenor.app.R.id.loadingBar;

  public static int scrollView = com.aldenor.app.R.id.scrollView;

  public static int descriptionText = com.aldenor.app.R.id.descriptionText;

  public static int rootLayout = com.aldenor.app.R.id.rootLayout;

  public static int barrier = com.aldenor.app.R.id.barrier;

  public static int stepTitle = com.aldenor.app.R.id.stepTitle;

  public static int stepDescription = com.aldenor.app.R.id.stepDescription;

  public static int stepGraphic = com.aldenor.app.R.id.stepGraphic;

  public static int introPager = com.aldenor.app.R.id.introPager;

  public static int introProgress = com.aldenor.app.R.id.introProgress;

  public static int introCta = com.aldenor.app.R.id.introCta;

  public static int toggle = com.aldenor.app.R.id.toggle;

  public static int loading = com.aldenor.app.R.id.loading;

  public static int headingTitle = com.aldenor.app.R.id.headingTitle;

  public static int showNegativeAndPositive = com.aldenor.app.R.id.showNegativeAndPositive;

  public static int showPositiveOnly = com.aldenor.app.R.id.showPositiveOnly;

  public static int showNegativeAndDestructive = com.aldenor.app.R.id.showNegativeAndDestructive;

  public static int showSwitch = com.aldenor.app.R.id.showSwitch;

  public static int showCheckbox = com.aldenor.app.R.id.showCheckbox;

  public static int showTwoButtons = com.aldenor.app.R.id.showTwoButtons;

  public static int showLinks = com.aldenor.app.R.id.showLinks;

  public static int stepText = com.aldenor.app.R.id.stepText;

  public static int themeList = com.aldenor.app.R.id.themeList;

  public static int badgeList = com.aldenor.app.R.id.badgeList;

  public static int bsV2Root = com.aldenor.app.R.id.bsV2Root;

  public static int fl_preview = com.aldenor.app.R.id.fl_preview;

  public static int tv_title = com.aldenor.app.R.id.tv_title;

  public static int btn_back = com.aldenor.app.R.id.btn_back;

  public static int btn_night_mode = com.aldenor.app.R.id.btn_night_mode;

  public static int btn_layout_direction = com.aldenor.app.R.id.btn_layout_direction;

  public static int btn_scale_font = com.aldenor.app.R.id.btn_scale_font;

  public static int navigation_bar = com.aldenor.app.R.id.navigation_bar;

  public static int rv_items = com.aldenor.app.R.id.rv_items;

  public static int takeTestButton = com.aldenor.app.R.id.takeTestButton;

  public static int continueButton = com.aldenor.app.R.id.continueButton;

  public static int drawer_layout = com.aldenor.app.R.id.drawer_layout;

  public static int up_btn = com.aldenor.app.R.id.up_btn;

  public static int down_btn = com.aldenor.app.R.id.down_btn;

  public static int connect_btn = com.aldenor.app.R.id.connect_btn;

  public static int unlock_btn = com.aldenor.app.R.id.unlock_btn;

  public static int pageIndicator = com.aldenor.app.R.id.pageIndicator;

  public static int viewPager = com.aldenor.app.R.id.viewPager;

  public static int cancelButton = com.aldenor.app.R.id.cancelButton;

  public static int confirmButton = com.aldenor.app.R.id.confirmButton;

  public static int about = com.aldenor.app.R.id.about;

  public static int closeIcon = com.aldenor.app.R.id.closeIcon;

  public static int instructionsList = com.aldenor.app.R.id.instructionsList;

  public static int result = com.aldenor.app.R.id.result;

  public static int nextButton = com.aldenor.app.R.id.nextButton;

  public static int firstLinkButton = com.aldenor.app.R.id.firstLinkButton;

  public static int secondLinkButton = com.aldenor.app.R.id.secondLinkButton;

  public static int taskResultsList = com.aldenor.app.R.id.taskResultsList;

  public static int actionButton = com.aldenor.app.R.id.actionButton;

  public static int iconView = com.aldenor.app.R.id.iconView;
}
