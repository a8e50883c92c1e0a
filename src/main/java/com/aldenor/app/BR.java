package com.aldenor.app;

public class BR {
  public static final int _all = 0;

  public static final int action = 1;

  public static final int actionButtonVisible = 2;

  public static final int actionEnabled = 3;

  public static final int actionVisibility = 4;

  public static final int actionVisible = 5;

  public static final int activeContingentsLabel = 6;

  public static final int adapterInfo = 7;

  public static final int addRiderButtonVisible = 8;

  public static final int advancedComplianceIconResource = 9;

  public static final int advancedComplianceIconResource2 = 10;

  public static final int advancedComplianceIconTint = 11;

  public static final int advancedComplianceIconTint2 = 12;

  public static final int advancedComplianceMessage = 13;

  public static final int advancedComplianceMessage2 = 14;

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

  public static final int cardScanningAllowed2 = 48;

  public static final int cardVisible = 49;

  public static final int checked = 50;

  public static final int codeEnterMode = 51;

  public static final int complianceVisible = 52;

  public static final int confirmPassword = 53;

  public static final int confirmationState = 54;

  public static final int connectionState = 55;

  public static final int contactSupportVisible = 56;

  public static final int contentVisible = 57;

  public static final int continueEnabled = 58;

  public static final int controller = 59;

  public static final int controlsVisible = 60;

  public static final int cost = 61;

  public static final int ctaButtonLabel = 62;

  public static final int ctaButtonText = 63;

  public static final int ctaLabel = 64;

  public static final int ctaText = 65;

  public static final int ctaVisible = 66;

  public static final int currentCard = 67;

  public static final int customerName = 68;

  public static final int dalriTecActive = 69;

  public static final int dalriTecVisible = 70;

  public static final int data = 71;

  public static final int date = 72;

  public static final int description = 73;

  public static final int descriptionResId = 74;

  public static final int detailText = 75;

  public static final int detailVisible = 76;

  public static final int discount = 77;

  public static final int discountCard = 78;

  public static final int distance = 79;

  public static final int documentErrorDescription = 80;

  public static final int documentErrorDescriptionVisible = 81;

  public static final int documentErrorTitle = 82;

  public static final int documentErrorVisible = 83;

  public static final int drateZoBadgeVisible = 84;

  public static final int drateZoLinkVisible = 85;

  public static final int elapsedTime = 86;

  public static final int email = 87;

  public static final int emailError = 88;

  public static final int emailValid = 89;

  public static final int emojiAnimationProgress = 90;

  public static final int emojiAnimationProgress2 = 91;

  public static final int emojiSelection = 92;

  public static final int emojiTransitionId = 93;

  public static final int emojiTransitionId2 = 94;

  public static final int enabled = 95;

  public static final int enteredCode = 96;

  public static final int expanded = 97;

  public static final int experimentalPricingText = 98;

  public static final int experimentalPricingTextVisible = 99;

  public static final int expirationTime = 100;

  public static final int failureDescription = 101;

  public static final int failureIconResId = 102;

  public static final int failureImage = 103;

  public static final int failureTitle = 104;

  public static final int featureButtonVisible = 105;

  public static final int feedbackReasonHeadingVisible = 106;

  public static final int feedbackReasonVisible = 107;

  public static final int feedbackTitle = 108;

  public static final int fifthDigit = 109;

  public static final int firstDigit = 110;

  public static final int firstInputHighlighted = 111;

  public static final int firstInputMessage = 112;

  public static final int firstInputText = 113;

  public static final int flashlightOn = 114;

  public static final int footerText = 115;

  public static final int fourthDigit = 116;

  public static final int gallaRoPresenter = 117;

  public static final int gallaRoTime = 118;

  public static final int galriRix = 119;

  public static final int hasAcceptedTerms = 120;

  public static final int hasError = 121;

  public static final int hasMultipleInvoices = 122;

  public static final int hasNavigationDestination = 123;

  public static final int hasPermissionGranted = 124;

  public static final int hasSeparator = 125;

  public static final int headerText = 126;

  public static final int headerTextColor = 127;

  public static final int heading = 128;

  public static final int helpButtonVisible = 129;

  public static final int hint = 130;

  public static final int icon = 131;

  public static final int iconDrawable = 132;

  public static final int iconUrl = 133;

  public static final int imageResId = 134;

  public static final int imageResourceId = 135;

  public static final int inDalriTec = 136;

  public static final int inGRAddRiderButtonVisible = 137;

  public static final int inSingleRide = 138;

  public static final int indicatorVisible = 139;

  public static final int infoBubbleVisible = 140;

  public static final int infoLayoutVisible = 141;

  public static final int infoText = 142;

  public static final int inputText = 143;

  public static final int inputValid = 144;

  public static final int invoiceDetail = 145;

  public static final int isBackVisible = 146;

  public static final int isEnabled = 147;

  public static final int isInSingleRide = 148;

  public static final int isLoading = 149;

  public static final int isMapDebugInfoEnabled = 150;

  public static final int isPreAuthNotificationVisible = 151;

  public static final int isRidePaused = 152;

  public static final int isSkipVisible = 153;

  public static final int isSubmitButtonEnabled = 154;

  public static final int isSubmitButtonLoading = 155;

  public static final int isUnpaidInvoicesEnabled = 156;

  public static final int isVisible = 157;

  public static final int item = 158;

  public static final int items = 159;

  public static final int items2 = 160;

  public static final int kind = 161;

  public static final int label = 162;

  public static final int labelText = 163;

  public static final int licensePlate = 164;

  public static final int listItems = 165;

  public static final int loading = 166;

  public static final int loadingPelsaLin = 167;

  public static final int loadingVisible = 168;

  public static final int locateMeActive = 169;

  public static final int locationButtonVisible = 170;

  public static final int lottieAnimation = 171;

  public static final int mapButtonVisible = 172;

  public static final int mapControlsViewModel = 173;

  public static final int mapDebugInfoEnabled = 174;

  public static final int mapFilterVisible = 175;

  public static final int mapInfoMedia = 176;

  public static final int mapInfoText = 177;

  public static final int mapInfoVisible = 178;

  public static final int mapMarkerResource = 179;

  public static final int mapMarkerVisible = 180;

  public static final int mapPresenter = 181;

  public static final int mapViewModel = 182;

  public static final int messageText = 183;

  public static final int model = 184;

  public static final int nameResId = 185;

  public static final int navBarTitle = 186;

  public static final int navTitle = 187;

  public static final int navigationVisible = 188;

  public static final int newBadge = 189;

  public static final int nextEnabled = 190;

  public static final int onCTAButtonClick = 191;

  public static final int overlayVisible = 192;

  public static final int page = 193;

  public static final int page2 = 194;

  public static final int pageText = 195;

  public static final int parkingWarningBannerIcon = 196;

  public static final int parkingWarningBannerText = 197;

  public static final int parkingWarningBannerVisible = 198;

  public static final int password = 199;

  public static final int passwordInvalid = 200;

  public static final int passwordsMismatch = 201;

  public static final int pauseRideVisible = 202;

  public static final int paymentDetail = 203;

  public static final int paymentPosting = 204;

  public static final int phoneError = 205;

  public static final int phoneNumber = 206;

  public static final int pitchEnabled = 207;

  public static final int pitchVisible = 208;

  public static final int preAuthDescription = 209;

  public static final int preAuthNotificationVisible = 210;

  public static final int presenter = 211;

  public static final int priceAndContingentLoading = 212;

  public static final int priceAndDurationHidden = 213;

  public static final int priceLabel = 214;

  public static final int pricing = 215;

  public static final int pricingLabel = 216;

  public static final int pricingStartHintVisible = 217;

  public static final int primaryButtonEnabled = 218;

  public static final int primaryButtonText = 219;

  public static final int priraLioEstimation = 220;

  public static final int priraLioEstimationVisible = 221;

  public static final int privacyPolicyText = 222;

  public static final int qrScannerExpanded = 223;

  public static final int qrScannerSubtitle = 224;

  public static final int qrScannerTitle = 225;

  public static final int qrScannerVisible = 226;

  public static final int quaraVan = 227;

  public static final int question = 228;

  public static final int radarActiveVisible = 229;

  public static final int radarIndicatorVisible = 230;

  public static final int radarVisible = 231;

  public static final int ready = 232;

  public static final int receiptsInInboxText = 233;

  public static final int redeemEnabled = 234;

  public static final int refreshing = 235;

  public static final int remainingDurationLabel = 236;

  public static final int remainingRange = 237;

  public static final int rentalPaid = 238;

  public static final int rentalPaid2 = 239;

  public static final int rentalSummaryDescriptionState = 240;

  public static final int rentalTime = 241;

  public static final int rentalTime2 = 242;

  public static final int reportingVisible = 243;

  public static final int resendEnabled = 244;

  public static final int resendHint = 245;

  public static final int reservationCardPresenter = 246;

  public static final int resetCameraEnabled = 247;

  public static final int resetCameraVisible = 248;

  public static final int restrictedCity = 249;

  public static final int resumeRideVisible = 250;

  public static final int retryable = 251;

  public static final int rideAction = 252;

  public static final int rideActionLoading = 253;

  public static final int rideCallout = 254;

  public static final int rideCard = 255;

  public static final int rideControls = 256;

  public static final int rideDetails = 257;

  public static final int rideDistance = 258;

  public static final int rideDistance2 = 259;

  public static final int rideDriver = 260;

  public static final int rideFare = 261;

  public static final int rideHeader = 262;

  public static final int rideInfo = 263;

  public static final int ridePausePrice = 264;

  public static final int ridePaused = 265;

  public static final int ridePrice = 266;

  public static final int rideProgress = 267;

  public static final int rideRoute = 268;

  public static final int rideStarting = 269;

  public static final int rideState = 270;

  public static final int rideStatus = 271;

  public static final int rideSummary = 272;

  public static final int rideTimer = 273;

  public static final int rideTimerPresenter = 274;

  public static final int rideViewModel = 275;

  public static final int ringBellAction = 276;

  public static final int ringBellEnabled = 277;

  public static final int safety = 278;

  public static final int secondDigit = 279;

  public static final int secondInputHighlighted = 280;

  public static final int secondInputText = 281;

  public static final int secondaryActionVisible = 282;

  public static final int secondaryButtonText = 283;

  public static final int secondaryButtonVisible = 284;

  public static final int secondaryCameraButtonActive = 285;

  public static final int secondaryCameraButtonVisible = 286;

  public static final int secondaryCtaText = 287;

  public static final int secondaryText = 288;

  public static final int selected = 289;

  public static final int selectedCodeUseCase = 290;

  public static final int selection = 291;

  public static final int sendReportAvailable = 292;

  public static final int shopCardDescription = 293;

  public static final int shopCardTitle = 294;

  public static final int shouldDisplayIcon = 295;

  public static final int showNewBadgeIndicator = 296;

  public static final int showRatingSection = 297;

  public static final int shutdownImage = 298;

  public static final int shutdownTitle = 299;

  public static final int sixthDigit = 300;

  public static final int startTime = 301;

  public static final int state = 302;

  public static final int statusIconVisible = 303;

  public static final int statusImageSrc = 304;

  public static final int statusSectionVisible = 305;

  public static final int statusText = 306;

  public static final int subTitle = 307;

  public static final int subTitleId = 308;

  public static final int submitEnabled = 309;

  public static final int submitReport = 310;

  public static final int subscriptionToggleValue = 311;

  public static final int subscriptionToggleVisible = 312;

  public static final int subtitle = 313;

  public static final int summaryTitle = 314;

  public static final int termsAndConditionsAccepted = 315;

  public static final int termsConditions = 316;

  public static final int text = 317;

  public static final int textId = 318;

  public static final int thirdDigit = 319;

  public static final int thirdInputHighlighted = 320;

  public static final int thirdInputText = 321;

  public static final int timerHighlighted = 322;

  public static final int timerText = 323;

  public static final int timerVisible = 324;

  public static final int title = 325;

  public static final int titleColor = 326;

  public static final int titleId = 327;

  public static final int titleSectionVisible = 328;

  public static final int titleSpannable = 329;

  public static final int titleState = 330;

  public static final int titleText = 331;

  public static final int titleVisible = 332;

  public static final int toggleActive = 333;

  public static final int toggleOn = 334;

  public static final int toolbarTitle = 335;

  public static final int toolbarVisible = 336;

  public static final int topGuideMode = 337;

  public static final int type = 338;

  public static final int typeLoading = 339;

  public static final int typeLoading2 = 340;

  public static final int valueText = 341;

  public static final int vehicle = 342;

  public static final int vehicleActionRows = 343;

  public static final int vehicleActionsState = 344;

  public static final int vehicleCard = 345;

  public static final int vehicleCardVisible = 346;

  public static final int vehicleCode = 347;

  public static final int vehicleIdLabel = 348;

  public static final int vehicleImageEnabled = 349;

  public static final int vehicleImageVisible = 350;

  public static final int vehicleStatus = 351;

  public static final int vehicleTraits = 352;

  public static final int vehicleTypeSelectorVisible = 353;

  public static final int verificationEnabled = 354;

  public static final int viewModel = 355;

  public static final int viewState = 356;

  public static final int visible = 357;

  public static final int vm = 358;

  public static final int voucherCode = 359;

  public static final int voucherDesc = 360;

  public static final int voucherError = 361;

  public static final int voucherValid = 362;

  public static final int voucherWarning = 363;

  public static final int welcomeScreen = 364;
}
