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

  public static final int firstName = 114;

  public static final int flashlightOn = 115;

  public static final int footerText = 116;

  public static final int fourthDigit = 117;

  public static final int gallaRoPresenter = 118;

  public static final int gallaRoTime = 119;

  public static final int galriRix = 120;

  public static final int hasAcceptedTerms = 121;

  public static final int hasError = 122;

  public static final int hasMultipleInvoices = 123;

  public static final int hasNavigationDestination = 124;

  public static final int hasPermissionGranted = 125;

  public static final int hasSeparator = 126;

  public static final int headerText = 127;

  public static final int headerTextColor = 128;

  public static final int heading = 129;

  public static final int helpButtonVisible = 130;

  public static final int hint = 131;

  public static final int icon = 132;

  public static final int iconDrawable = 133;

  public static final int iconUrl = 134;

  public static final int imageResId = 135;

  public static final int imageResourceId = 136;

  public static final int inDalriTec = 137;

  public static final int inGRAddRiderButtonVisible = 138;

  public static final int inSingleRide = 139;

  public static final int indicatorVisible = 140;

  public static final int infoBubbleVisible = 141;

  public static final int infoLayoutVisible = 142;

  public static final int infoText = 143;

  public static final int inputText = 144;

  public static final int inputValid = 145;

  public static final int invoiceDetail = 146;

  public static final int isBackVisible = 147;

  public static final int isContinueEnabled = 148;

  public static final int isEmailValid = 149;

  public static final int isEnabled = 150;

  public static final int isFirstNameValid = 151;

  public static final int isInSingleRide = 152;

  public static final int isLastNameValid = 153;

  public static final int isLoading = 154;

  public static final int isMapDebugInfoEnabled = 155;

  public static final int isPreAuthNotificationVisible = 156;

  public static final int isRidePaused = 157;

  public static final int isSkipVisible = 158;

  public static final int isSubmitButtonEnabled = 159;

  public static final int isSubmitButtonLoading = 160;

  public static final int isUnpaidInvoicesEnabled = 161;

  public static final int isVisible = 162;

  public static final int item = 163;

  public static final int items = 164;

  public static final int items2 = 165;

  public static final int kind = 166;

  public static final int label = 167;

  public static final int labelText = 168;

  public static final int lastName = 169;

  public static final int licensePlate = 170;

  public static final int listItems = 171;

  public static final int loading = 172;

  public static final int loadingPelsaLin = 173;

  public static final int loadingVisible = 174;

  public static final int locateMeActive = 175;

  public static final int locationButtonVisible = 176;

  public static final int lottieAnimation = 177;

  public static final int mapButtonVisible = 178;

  public static final int mapControlsViewModel = 179;

  public static final int mapDebugInfoEnabled = 180;

  public static final int mapFilterVisible = 181;

  public static final int mapInfoMedia = 182;

  public static final int mapInfoText = 183;

  public static final int mapInfoVisible = 184;

  public static final int mapMarkerResource = 185;

  public static final int mapMarkerVisible = 186;

  public static final int mapPresenter = 187;

  public static final int mapViewModel = 188;

  public static final int messageText = 189;

  public static final int model = 190;

  public static final int nameError = 191;

  public static final int nameResId = 192;

  public static final int navBarTitle = 193;

  public static final int navTitle = 194;

  public static final int navigationVisible = 195;

  public static final int newBadge = 196;

  public static final int nextEnabled = 197;

  public static final int onCTAButtonClick = 198;

  public static final int overlayVisible = 199;

  public static final int page = 200;

  public static final int page2 = 201;

  public static final int pageText = 202;

  public static final int parkingWarningBannerIcon = 203;

  public static final int parkingWarningBannerText = 204;

  public static final int parkingWarningBannerVisible = 205;

  public static final int password = 206;

  public static final int passwordInvalid = 207;

  public static final int passwordsMismatch = 208;

  public static final int pauseRideVisible = 209;

  public static final int paymentDetail = 210;

  public static final int paymentPosting = 211;

  public static final int phoneError = 212;

  public static final int phoneNumber = 213;

  public static final int pitchEnabled = 214;

  public static final int pitchVisible = 215;

  public static final int preAuthDescription = 216;

  public static final int preAuthNotificationVisible = 217;

  public static final int presenter = 218;

  public static final int priceAndContingentLoading = 219;

  public static final int priceAndDurationHidden = 220;

  public static final int priceLabel = 221;

  public static final int pricing = 222;

  public static final int pricingLabel = 223;

  public static final int pricingStartHintVisible = 224;

  public static final int primaryButtonEnabled = 225;

  public static final int primaryButtonText = 226;

  public static final int priraLioEstimation = 227;

  public static final int priraLioEstimationVisible = 228;

  public static final int privacyPolicyText = 229;

  public static final int qrScannerExpanded = 230;

  public static final int qrScannerSubtitle = 231;

  public static final int qrScannerTitle = 232;

  public static final int qrScannerVisible = 233;

  public static final int quaraVan = 234;

  public static final int question = 235;

  public static final int radarActiveVisible = 236;

  public static final int radarIndicatorVisible = 237;

  public static final int radarVisible = 238;

  public static final int ready = 239;

  public static final int receiptsInInboxText = 240;

  public static final int redeemEnabled = 241;

  public static final int refreshing = 242;

  public static final int remainingDurationLabel = 243;

  public static final int remainingRange = 244;

  public static final int rentalPaid = 245;

  public static final int rentalPaid2 = 246;

  public static final int rentalSummaryDescriptionState = 247;

  public static final int rentalTime = 248;

  public static final int rentalTime2 = 249;

  public static final int reportingVisible = 250;

  public static final int resendEnabled = 251;

  public static final int resendHint = 252;

  public static final int reservationCardPresenter = 253;

  public static final int resetCameraEnabled = 254;

  public static final int resetCameraVisible = 255;

  public static final int restrictedCity = 256;

  public static final int resumeRideVisible = 257;

  public static final int retryable = 258;

  public static final int rideAction = 259;

  public static final int rideActionLoading = 260;

  public static final int rideCallout = 261;

  public static final int rideCard = 262;

  public static final int rideControls = 263;

  public static final int rideDetails = 264;

  public static final int rideDistance = 265;

  public static final int rideDistance2 = 266;

  public static final int rideDriver = 267;

  public static final int rideFare = 268;

  public static final int rideHeader = 269;

  public static final int rideInfo = 270;

  public static final int ridePausePrice = 271;

  public static final int ridePaused = 272;

  public static final int ridePrice = 273;

  public static final int rideProgress = 274;

  public static final int rideRoute = 275;

  public static final int rideStarting = 276;

  public static final int rideState = 277;

  public static final int rideStatus = 278;

  public static final int rideSummary = 279;

  public static final int rideTimer = 280;

  public static final int rideTimerPresenter = 281;

  public static final int rideViewModel = 282;

  public static final int ringBellAction = 283;

  public static final int ringBellEnabled = 284;

  public static final int safety = 285;

  public static final int secondDigit = 286;

  public static final int secondInputHighlighted = 287;

  public static final int secondInputText = 288;

  public static final int secondaryActionVisible = 289;

  public static final int secondaryButtonText = 290;

  public static final int secondaryButtonVisible = 291;

  public static final int secondaryCameraButtonActive = 292;

  public static final int secondaryCameraButtonVisible = 293;

  public static final int secondaryCtaText = 294;

  public static final int secondaryText = 295;

  public static final int selected = 296;

  public static final int selectedCodeUseCase = 297;

  public static final int selection = 298;

  public static final int sendReportAvailable = 299;

  public static final int shopCardDescription = 300;

  public static final int shopCardTitle = 301;

  public static final int shouldDisplayIcon = 302;

  public static final int showNewBadgeIndicator = 303;

  public static final int showRatingSection = 304;

  public static final int shutdownImage = 305;

  public static final int shutdownTitle = 306;

  public static final int sixthDigit = 307;

  public static final int startTime = 308;

  public static final int state = 309;

  public static final int statusIconVisible = 310;

  public static final int statusImageSrc = 311;

  public static final int statusSectionVisible = 312;

  public static final int statusText = 313;

  public static final int subTitle = 314;

  public static final int subTitleId = 315;

  public static final int submitEnabled = 316;

  public static final int submitReport = 317;

  public static final int subscriptionToggleValue = 318;

  public static final int subscriptionToggleVisible = 319;

  public static final int subtitle = 320;

  public static final int summaryTitle = 321;

  public static final int termsAndConditionsAccepted = 322;

  public static final int termsConditions = 323;

  public static final int text = 324;

  public static final int textId = 325;

  public static final int thirdDigit = 326;

  public static final int thirdInputHighlighted = 327;

  public static final int thirdInputText = 328;

  public static final int timerHighlighted = 329;

  public static final int timerText = 330;

  public static final int timerVisible = 331;

  public static final int title = 332;

  public static final int titleColor = 333;

  public static final int titleId = 334;

  public static final int titleSectionVisible = 335;

  public static final int titleSpannable = 336;

  public static final int titleState = 337;

  public static final int titleText = 338;

  public static final int titleVisible = 339;

  public static final int toggleActive = 340;

  public static final int toggleOn = 341;

  public static final int toolbarTitle = 342;

  public static final int toolbarVisible = 343;

  public static final int topGuideMode = 344;

  public static final int type = 345;

  public static final int typeLoading = 346;

  public static final int typeLoading2 = 347;

  public static final int valueText = 348;

  public static final int vehicle = 349;

  public static final int vehicleActionRows = 350;

  public static final int vehicleActionsState = 351;

  public static final int vehicleCard = 352;

  public static final int vehicleCardVisible = 353;

  public static final int vehicleCode = 354;

  public static final int vehicleIdLabel = 355;

  public static final int vehicleImageEnabled = 356;

  public static final int vehicleImageVisible = 357;

  public static final int vehicleStatus = 358;

  public static final int vehicleTraits = 359;

  public static final int vehicleTypeSelectorVisible = 360;

  public static final int verificationEnabled = 361;

  public static final int viewModel = 362;

  public static final int viewState = 363;

  public static final int visible = 364;

  public static final int vm = 365;

  public static final int voucherCode = 366;

  public static final int voucherDesc = 367;

  public static final int voucherError = 368;

  public static final int voucherValid = 369;

  public static final int voucherWarning = 370;

  public static final int welcomeScreen = 371;

  public static final int vehicleCardViewModel = 372;

  public static final int cityNotAvailableViewModel = 373;

  public static final int gallaRoViewModel = 374;

  public static final int rideRefundedViewModel = 375;

  public static final int infoBubbleViewModel = 376;

  public static final int locateMeViewModel = 377;

  public static final int gallaRoVehicleViewModel = 378;

  public static final int gallaRoInfoViewModel = 379;

  public static final int vehicleSelectedViewModel = 380;

  public static final int temporaryShutdownViewModel = 381;

  public static final int swapRentGallaRoViewModel = 382;

  public static final int gallaRoHeaderViewModel = 383;

  public static final int gallaRoGlobalStateViewModel = 384;
}
