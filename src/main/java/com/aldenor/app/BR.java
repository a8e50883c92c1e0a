/*
 * Gives each data-binding property or variable name its own int id, from 0 to 393 with no gaps, so
 * every value belongs to exactly one name. Bindable objects and bindings pass these ids around, as
 * in notifyPropertyChanged(BR.isLoading) or binding.setVariable(BR.viewModel, model), and only the
 * id decides which bound expressions react. Ids 0 to 386 follow the names in character-code order,
 * and the last seven continue the count outside that order. The fields are static final int
 * constants, so Java code that uses them gets the values inlined.
 */
package com.aldenor.app;

public class BR {
  /**
   * Id 0 means every property at once: notifyPropertyChanged(BR._all), like notifyChange(), makes
   * each binding of that object re-read all of its properties instead of one.
   */
  public static final int _all = 0;

  /**
   * Ids are matched, not interpreted. A binding re-evaluates an expression only when it is
   * notified with _all or with the id of a property that expression reads, so notifying the wrong
   * constant leaves the view stale and raises no error.
   */
  public static final int action = 1;

  public static final int actionButtonVisible = 2;

  public static final int actionEnabled = 3;

  public static final int actionVisibility = 4;

  public static final int actionVisible = 5;

  public static final int activeContingentsLabel = 6;

  public static final int adapterInfo = 7;

  public static final int addRiderButtonVisible = 8;

  public static final int advancedComplianceIconResource = 9;

  /**
   * A trailing 2 makes a separate name: advancedComplianceIconResource2 (10) is set and notified
   * apart from advancedComplianceIconResource (9), and a change sent under one id does not refresh
   * views bound to the other.
   */
  public static final int advancedComplianceIconResource2 = 10;

  public static final int advancedComplianceIconTint = 11;

  public static final int advancedComplianceIconTint2 = 12;

  public static final int advancedComplianceMessage = 13;

  public static final int advancedComplianceMessage2 = 14;

  /**
   * all (15) is an ordinary name unrelated to _all (0); notifying with 15 refreshes only the
   * expressions that read a property called all.
   */
  public static final int all = 15;

  public static final int alternateActionButtonVisible = 16;

  public static final int amountText = 17;

  public static final int animationEnabled = 18;

  public static final int animationId = 19;

  public static final int animationRes = 20;

  public static final int animationVisible = 21;

  public static final int answers = 22;

  public static final int arrow = 23;

  public static final int attention = 24;

  public static final int authLoading = 25;

  public static final int authState = 26;

  public static final int authSuccess = 27;

  public static final int autoLocateMeActive = 28;

  public static final int backVisibility = 29;

  public static final int background = 30;

  public static final int backgroundColorId = 31;

  public static final int bannerState = 32;

  public static final int batteryInfoHidden = 33;

  public static final int batteryLevel = 34;

  public static final int batteryLow = 35;

  public static final int bellEnabled = 36;

  public static final int bellVisible = 37;

  public static final int bottomInfoVisible = 38;

  public static final int bottomVisible = 39;

  public static final int brand = 40;

  public static final int btnDownloadDott = 41;

  public static final int burgerMenuButtonVisible = 42;

  public static final int buttonEnabled = 43;

  public static final int buttonText = 44;

  public static final int cameraButtonActive = 45;

  public static final int cardComplete = 46;

  public static final int cardReadyToSubmit = 47;

  /**
   * cardScanningAllowed2 (48) has no unsuffixed twin here, so a 2 does not always mark a pair. The
   * id to use is the one for the exact name the layout or bindable getter uses.
   */
  public static final int cardScanningAllowed2 = 48;

  public static final int cardVisible = 49;

  public static final int checked = 50;

  public static final int cityNotAvailableViewModel = 51;

  public static final int codeEnterMode = 52;

  public static final int complianceVisible = 53;

  public static final int confirmPassword = 54;

  public static final int confirmationState = 55;

  public static final int connectionState = 56;

  public static final int contactSupportVisible = 57;

  public static final int contentVisible = 58;

  public static final int continueEnabled = 59;

  public static final int controller = 60;

  public static final int controlsVisible = 61;

  public static final int cost = 62;

  public static final int ctaButtonLabel = 63;

  public static final int ctaButtonText = 64;

  public static final int ctaLabel = 65;

  public static final int ctaText = 66;

  public static final int ctaVisible = 67;

  public static final int currentCard = 68;

  public static final int customerName = 69;

  public static final int dalriTecActive = 70;

  public static final int dalriTecVisible = 71;

  /**
   * Short names such as data (72), date (73) and item (171) have one id shared by every layout and
   * class that uses the name; which object the id refers to depends on the binding it is used
   * with.
   */
  public static final int data = 72;

  public static final int date = 73;

  public static final int description = 74;

  public static final int descriptionResId = 75;

  public static final int detailText = 76;

  public static final int detailVisible = 77;

  public static final int discount = 78;

  public static final int discountCard = 79;

  public static final int distance = 80;

  public static final int documentErrorDescription = 81;

  public static final int documentErrorDescriptionVisible = 82;

  public static final int documentErrorTitle = 83;

  public static final int documentErrorVisible = 84;

  public static final int drateZoBadgeVisible = 85;

  public static final int drateZoLinkVisible = 86;

  public static final int elapsedTime = 87;

  public static final int email = 88;

  public static final int emailError = 89;

  public static final int emailValid = 90;

  public static final int emojiAnimationProgress = 91;

  public static final int emojiAnimationProgress2 = 92;

  public static final int emojiSelection = 93;

  public static final int emojiTransitionId = 94;

  public static final int emojiTransitionId2 = 95;

  public static final int enabled = 96;

  public static final int enteredCode = 97;

  public static final int expanded = 98;

  public static final int experimentalPricingText = 99;

  public static final int experimentalPricingTextVisible = 100;

  public static final int expirationTime = 101;

  public static final int failureDescription = 102;

  public static final int failureIconResId = 103;

  public static final int failureImage = 104;

  public static final int failureTitle = 105;

  public static final int featureButtonVisible = 106;

  public static final int feedbackReasonHeadingVisible = 107;

  public static final int feedbackReasonVisible = 108;

  public static final int feedbackTitle = 109;

  public static final int fifthDigit = 110;

  public static final int firstDigit = 111;

  public static final int firstInputHighlighted = 112;

  public static final int firstInputMessage = 113;

  public static final int firstInputText = 114;

  public static final int firstName = 115;

  public static final int flashlightOn = 116;

  public static final int footerText = 117;

  public static final int fourthDigit = 118;

  /**
   * gallaRoGlobalStateViewModel (119) to gallaRoViewModel (125) are consecutive only because they
   * share a prefix; the numbers give no grouping that bindings can rely on.
   */
  public static final int gallaRoGlobalStateViewModel = 119;

  public static final int gallaRoHeaderViewModel = 120;

  public static final int gallaRoInfoViewModel = 121;

  public static final int gallaRoPresenter = 122;

  public static final int gallaRoTime = 123;

  public static final int gallaRoVehicleViewModel = 124;

  public static final int gallaRoViewModel = 125;

  public static final int galriRix = 126;

  public static final int hasAcceptedTerms = 127;

  public static final int hasError = 128;

  public static final int hasMultipleInvoices = 129;

  public static final int hasNavigationDestination = 130;

  public static final int hasPermissionGranted = 131;

  public static final int hasSeparator = 132;

  public static final int header = 133;

  public static final int headerText = 134;

  public static final int headerTextColor = 135;

  public static final int heading = 136;

  public static final int helpButtonVisible = 137;

  public static final int hint = 138;

  public static final int icon = 139;

  public static final int iconDrawable = 140;

  public static final int iconUrl = 141;

  public static final int imageResId = 142;

  public static final int imageResourceId = 143;

  /**
   * inDalriTec (144), inGRAddRiderButtonVisible (145) and inSingleRide (146) come before
   * indicatorVisible (147), because a capital letter has a lower character code than any lowercase
   * letter.
   */
  public static final int inDalriTec = 144;

  public static final int inGRAddRiderButtonVisible = 145;

  public static final int inSingleRide = 146;

  public static final int indicatorVisible = 147;

  public static final int infoBubbleViewModel = 148;

  public static final int infoBubbleVisible = 149;

  public static final int infoLayoutVisible = 150;

  public static final int infoText = 151;

  public static final int inputText = 152;

  public static final int inputValid = 153;

  public static final int invoiceDetail = 154;

  /**
   * isBackVisible (155) and backVisibility (29) are different names with different ids; notifying
   * one does not update a layout that reads the other.
   */
  public static final int isBackVisible = 155;

  public static final int isContinueEnabled = 156;

  public static final int isEmailValid = 157;

  /**
   * isEnabled (158) and enabled (96) are likewise separate ids, as are isLoading (162) and loading
   * (180).
   */
  public static final int isEnabled = 158;

  public static final int isFirstNameValid = 159;

  public static final int isInSingleRide = 160;

  public static final int isLastNameValid = 161;

  public static final int isLoading = 162;

  public static final int isMapDebugInfoEnabled = 163;

  public static final int isPreAuthNotificationVisible = 164;

  public static final int isRidePaused = 165;

  public static final int isSkipVisible = 166;

  public static final int isSubmitButtonEnabled = 167;

  public static final int isSubmitButtonLoading = 168;

  public static final int isUnpaidInvoicesEnabled = 169;

  /**
   * isVisible (170) and visible (379) are two ids; a name with and without an is prefix is never
   * the same entry in this table.
   */
  public static final int isVisible = 170;

  public static final int item = 171;

  public static final int items = 172;

  /**
   * items (172) and items2 (173) sit side by side only because of name order; as ids they are as
   * unrelated as any other two.
   */
  public static final int items2 = 173;

  public static final int kind = 174;

  public static final int label = 175;

  public static final int labelText = 176;

  public static final int lastName = 177;

  public static final int licensePlate = 178;

  public static final int listItems = 179;

  public static final int loading = 180;

  public static final int loadingPelsaLin = 181;

  public static final int loadingVisible = 182;

  public static final int locateMeActive = 183;

  public static final int locateMeViewModel = 184;

  public static final int locationButtonVisible = 185;

  public static final int lottieAnimation = 186;

  public static final int mapButtonVisible = 187;

  public static final int mapControlsViewModel = 188;

  public static final int mapDebugInfoEnabled = 189;

  public static final int mapFilterVisible = 190;

  public static final int mapInfoMedia = 191;

  public static final int mapInfoText = 192;

  public static final int mapInfoVisible = 193;

  public static final int mapMarkerResource = 194;

  public static final int mapMarkerVisible = 195;

  public static final int mapPresenter = 196;

  public static final int mapViewModel = 197;

  public static final int messageText = 198;

  public static final int model = 199;

  public static final int nameError = 200;

  public static final int nameResId = 201;

  public static final int navBarTitle = 202;

  public static final int navTitle = 203;

  public static final int navigationVisible = 204;

  public static final int newBadge = 205;

  public static final int nextEnabled = 206;

  public static final int onCTAButtonClick = 207;

  public static final int overlayVisible = 208;

  /**
   * page (209), page2 (210) and pageText (211) show how digits sort: a digit's code is lower than
   * any letter's, so page2 comes before pageText.
   */
  public static final int page = 209;

  public static final int page2 = 210;

  public static final int pageText = 211;

  public static final int parkingWarningBannerIcon = 212;

  public static final int parkingWarningBannerText = 213;

  public static final int parkingWarningBannerVisible = 214;

  public static final int password = 215;

  public static final int passwordInvalid = 216;

  public static final int passwordsMismatch = 217;

  public static final int pauseRideVisible = 218;

  public static final int paymentDetail = 219;

  public static final int paymentPosting = 220;

  public static final int phoneError = 221;

  public static final int phoneNumber = 222;

  public static final int pitchEnabled = 223;

  public static final int pitchVisible = 224;

  public static final int preAuthDescription = 225;

  public static final int preAuthNotificationVisible = 226;

  public static final int presenter = 227;

  public static final int priceAndContingentLoading = 228;

  public static final int priceAndDurationHidden = 229;

  public static final int priceLabel = 230;

  public static final int pricing = 231;

  public static final int pricingLabel = 232;

  public static final int pricingStartHintVisible = 233;

  public static final int primaryButtonEnabled = 234;

  public static final int primaryButtonText = 235;

  public static final int priraLioEstimation = 236;

  public static final int priraLioEstimationVisible = 237;

  public static final int privacyPolicyText = 238;

  public static final int qrScannerExpanded = 239;

  public static final int qrScannerSubtitle = 240;

  public static final int qrScannerTitle = 241;

  public static final int qrScannerVisible = 242;

  public static final int quaraVan = 243;

  public static final int question = 244;

  public static final int radarActiveVisible = 245;

  public static final int radarIndicatorVisible = 246;

  public static final int radarVisible = 247;

  public static final int ready = 248;

  public static final int receiptsInInboxText = 249;

  public static final int redeemEnabled = 250;

  public static final int refreshing = 251;

  public static final int remainingDurationLabel = 252;

  public static final int remainingRange = 253;

  public static final int rentalPaid = 254;

  public static final int rentalPaid2 = 255;

  public static final int rentalSummaryDescriptionState = 256;

  public static final int rentalTime = 257;

  public static final int rentalTime2 = 258;

  public static final int reportingVisible = 259;

  public static final int resendEnabled = 260;

  public static final int resendHint = 261;

  public static final int reservationCardPresenter = 262;

  public static final int resetCameraEnabled = 263;

  public static final int resetCameraVisible = 264;

  public static final int restrictedCity = 265;

  public static final int resumeRideVisible = 266;

  public static final int retryable = 267;

  public static final int rideAction = 268;

  public static final int rideActionLoading = 269;

  public static final int rideCallout = 270;

  public static final int rideCard = 271;

  public static final int rideControls = 272;

  public static final int rideDetails = 273;

  public static final int rideDistance = 274;

  public static final int rideDistance2 = 275;

  public static final int rideDriver = 276;

  public static final int rideFare = 277;

  public static final int rideHeader = 278;

  public static final int rideInfo = 279;

  /**
   * ridePausePrice (280) sorts before ridePaused (281) because, after the shared ridePause, P has
   * a lower code than d.
   */
  public static final int ridePausePrice = 280;

  public static final int ridePaused = 281;

  public static final int ridePrice = 282;

  public static final int rideProgress = 283;

  public static final int rideRefundedViewModel = 284;

  public static final int rideRoute = 285;

  public static final int rideStarting = 286;

  public static final int rideState = 287;

  public static final int rideStatus = 288;

  public static final int rideSummary = 289;

  public static final int rideTimer = 290;

  public static final int rideTimerPresenter = 291;

  public static final int rideViewModel = 292;

  public static final int ringBellAction = 293;

  public static final int ringBellEnabled = 294;

  public static final int safety = 295;

  public static final int secondDigit = 296;

  public static final int secondInputHighlighted = 297;

  public static final int secondInputText = 298;

  public static final int secondaryActionVisible = 299;

  public static final int secondaryButtonText = 300;

  public static final int secondaryButtonVisible = 301;

  public static final int secondaryCameraButtonActive = 302;

  public static final int secondaryCameraButtonVisible = 303;

  public static final int secondaryCtaText = 304;

  public static final int secondaryText = 305;

  public static final int selected = 306;

  public static final int selectedCodeUseCase = 307;

  public static final int selection = 308;

  public static final int sendReportAvailable = 309;

  public static final int shopCardDescription = 310;

  public static final int shopCardTitle = 311;

  public static final int shouldDisplayIcon = 312;

  public static final int showNewBadgeIndicator = 313;

  public static final int showRatingSection = 314;

  public static final int shutdownImage = 315;

  public static final int shutdownTitle = 316;

  public static final int sixthDigit = 317;

  public static final int startTime = 318;

  public static final int state = 319;

  public static final int status = 320;

  public static final int statusIconVisible = 321;

  public static final int statusImageSrc = 322;

  public static final int statusSectionVisible = 323;

  public static final int statusText = 324;

  /**
   * Names are case-sensitive: subTitle (325) and subtitle (331) are two ids, and subTitle sorts
   * before submitEnabled (327) because T has a lower code than m.
   */
  public static final int subTitle = 325;

  public static final int subTitleId = 326;

  public static final int submitEnabled = 327;

  public static final int submitReport = 328;

  public static final int subscriptionToggleValue = 329;

  public static final int subscriptionToggleVisible = 330;

  public static final int subtitle = 331;

  public static final int summaryTitle = 332;

  public static final int swapRentGallaRoViewModel = 333;

  public static final int temporaryShutdownViewModel = 334;

  public static final int termsAndConditionsAccepted = 335;

  public static final int termsConditions = 336;

  public static final int text = 337;

  public static final int textId = 338;

  public static final int thirdDigit = 339;

  public static final int thirdInputHighlighted = 340;

  /**
   * thirdInputText (341), firstInputText (114) and secondInputText (298) belong together only by
   * name and are far apart in value; each id stands on its own.
   */
  public static final int thirdInputText = 341;

  public static final int timerHighlighted = 342;

  public static final int timerText = 343;

  public static final int timerVisible = 344;

  public static final int title = 345;

  public static final int titleColor = 346;

  public static final int titleId = 347;

  public static final int titleSectionVisible = 348;

  public static final int titleSpannable = 349;

  public static final int titleState = 350;

  public static final int titleText = 351;

  public static final int titleVisible = 352;

  public static final int toggleActive = 353;

  public static final int toggleOn = 354;

  public static final int toolbarTitle = 355;

  public static final int toolbarVisible = 356;

  public static final int topGuideMode = 357;

  public static final int type = 358;

  public static final int typeLoading = 359;

  public static final int typeLoading2 = 360;

  public static final int valueText = 361;

  public static final int vehicle = 362;

  public static final int vehicleActionRows = 363;

  public static final int vehicleActionsState = 364;

  public static final int vehicleCard = 365;

  public static final int vehicleCardViewModel = 366;

  public static final int vehicleCardVisible = 367;

  public static final int vehicleCode = 368;

  public static final int vehicleIdLabel = 369;

  public static final int vehicleImageEnabled = 370;

  public static final int vehicleImageVisible = 371;

  public static final int vehicleSelectedViewModel = 372;

  public static final int vehicleStatus = 373;

  public static final int vehicleTraits = 374;

  public static final int vehicleTypeSelectorVisible = 375;

  public static final int verificationEnabled = 376;

  /**
   * viewModel (377), vm (380) and model (199) are different variable names; setVariable with one
   * of them on a binding whose layout declares another returns false and changes nothing.
   */
  public static final int viewModel = 377;

  public static final int viewState = 378;

  public static final int visible = 379;

  public static final int vm = 380;

  public static final int voucherCode = 381;

  public static final int voucherDesc = 382;

  public static final int voucherError = 383;

  public static final int voucherValid = 384;

  public static final int voucherWarning = 385;

  /**
   * welcomeScreen (386) closes the name-ordered run; from _all at 0 up to here, each name sorts
   * after the one before it.
   */
  public static final int welcomeScreen = 386;

  /**
   * From here the ids leave name order: deviceName (387) and device (389) would sort among the d
   * names, with device first, yet both follow welcomeScreen. Their values continue the count, so
   * none collides with an id above.
   */
  public static final int deviceName = 387;

  public static final int updating = 388;

  public static final int device = 389;

  /**
   * available (390) would sort among the a names near the top, yet it holds one of the highest
   * values; an id can't be inferred from a name's position.
   */
  public static final int available = 390;

  public static final int itemType = 391;

  public static final int failed = 392;

  /**
   * scanning (393) is the highest id, giving 394 values in all. Each value belongs to one name
   * only, so an id received in a change callback maps back to a single property name.
   */
  public static final int scanning = 393;
}
