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

  public static final int authLoading = 23;

  public static final int authState = 24;

  public static final int authSuccess = 25;

  public static final int autoLocateMeActive = 26;

  public static final int backVisibility = 27;

  public static final int background = 28;

  public static final int backgroundColorId = 29;

  public static final int bannerState = 30;

  public static final int batteryInfoHidden = 31;

  public static final int batteryLevel = 32;

  public static final int batteryLow = 33;

  public static final int bellEnabled = 34;

  public static final int bellVisible = 35;

  public static final int bottomInfoVisible = 36;

  public static final int bottomVisible = 37;

  public static final int brand = 38;

  public static final int btnDownloadDott = 39;

  public static final int burgerMenuButtonVisible = 40;

  public static final int buttonEnabled = 41;

  public static final int buttonText = 42;

  public static final int cameraButtonActive = 43;

  public static final int cardComplete = 44;

  public static final int cardReadyToSubmit = 45;

  public static final int cardScanningAllowed2 = 46;

  public static final int cardVisible = 47;

  public static final int checked = 48;

  public static final int codeEnterMode = 49;

  public static final int complianceVisible = 50;

  public static final int confirmPassword = 51;

  public static final int confirmationState = 52;

  public static final int connectionState = 53;

  public static final int contactSupportVisible = 54;

  public static final int contentVisible = 55;

  public static final int continueEnabled = 56;

  public static final int controller = 57;

  public static final int controlsVisible = 58;

  public static final int cost = 59;

  public static final int ctaButtonLabel = 60;

  public static final int ctaButtonText = 61;

  public static final int ctaLabel = 62;

  public static final int ctaText = 63;

  public static final int ctaVisible = 64;

  public static final int currentCard = 65;

  public static final int customerName = 66;

  public static final int dalriTecActive = 67;

  public static final int dalriTecVisible = 68;

  public static final int data = 69;

  public static final int date = 70;

  public static final int description = 71;

  public static final int descriptionResId = 72;

  public static final int detailText = 73;

  public static final int detailVisible = 74;

  public static final int discount = 75;

  public static final int discountCard = 76;

  public static final int distance = 77;

  public static final int documentErrorDescription = 78;

  public static final int documentErrorDescriptionVisible = 79;

  public static final int documentErrorTitle = 80;

  public static final int documentErrorVisible = 81;

  public static final int drateZoBadgeVisible = 82;

  public static final int drateZoLinkVisible = 83;

  public static final int elapsedTime = 84;

  public static final int email = 85;

  public static final int emailError = 86;

  public static final int emailValid = 87;

  public static final int emojiAnimationProgress = 88;

  public static final int emojiAnimationProgress2 = 89;

  public static final int emojiSelection = 90;

  public static final int emojiTransitionId = 91;

  public static final int emojiTransitionId2 = 92;

  public static final int enabled = 93;

  public static final int enteredCode = 94;

  public static final int expanded = 95;

  public static final int experimentalPricingText = 96;

  public static final int experimentalPricingTextVisible = 97;

  public static final int expirationTime = 98;

  public static final int failureDescription = 99;

  public static final int failureIconResId = 100;

  public static final int failureImage = 101;

  public static final int failureTitle = 102;

  public static final int featureButtonVisible = 103;

  public static final int feedbackReasonHeadingVisible = 104;

  public static final int feedbackReasonVisible = 105;

  public static final int feedbackTitle = 106;

  public static final int fifthDigit = 107;

  public static final int firstDigit = 108;

  public static final int firstInputHighlighted = 109;

  public static final int firstInputMessage = 110;

  public static final int firstInputText = 111;

  public static final int flashlightOn = 112;

  public static final int footerText = 113;

  public static final int fourthDigit = 114;

  public static final int gallaRoPresenter = 115;

  public static final int gallaRoTime = 116;

  public static final int galriRix = 117;

  public static final int hasAcceptedTerms = 118;

  public static final int hasError = 119;

  public static final int hasMultipleInvoices = 120;

  public static final int hasNavigationDestination = 121;

  public static final int hasPermissionGranted = 122;

  public static final int hasSeparator = 123;

  public static final int headerText = 124;

  public static final int headerTextColor = 125;

  public static final int heading = 126;

  public static final int helpButtonVisible = 127;

  public static final int hint = 128;

  public static final int iconDrawable = 129;

  public static final int iconUrl = 130;

  public static final int imageResId = 131;

  public static final int imageResourceId = 132;

  public static final int inDalriTec = 133;

  public static final int inGRAddRiderButtonVisible = 134;

  public static final int inSingleRide = 135;

  public static final int indicatorVisible = 136;

  public static final int infoBubbleVisible = 137;

  public static final int infoLayoutVisible = 138;

  public static final int infoText = 139;

  public static final int inputText = 140;

  public static final int inputValid = 141;

  public static final int invoiceDetail = 142;

  public static final int isBackVisible = 143;

  public static final int isEnabled = 144;

  public static final int isInSingleRide = 145;

  public static final int isLoading = 146;

  public static final int isMapDebugInfoEnabled = 147;

  public static final int isPreAuthNotificationVisible = 148;

  public static final int isRidePaused = 149;

  public static final int isSkipVisible = 150;

  public static final int isSubmitButtonEnabled = 151;

  public static final int isSubmitButtonLoading = 152;

  public static final int isUnpaidInvoicesEnabled = 153;

  public static final int isVisible = 154;

  public static final int item = 155;

  public static final int items = 156;

  public static final int items2 = 157;

  public static final int kind = 158;

  public static final int label = 159;

  public static final int labelText = 160;

  public static final int licensePlate = 161;

  public static final int listItems = 162;

  public static final int loading = 163;

  public static final int loadingPelsaLin = 164;

  public static final int loadingVisible = 165;

  public static final int locateMeActive = 166;

  public static final int locationButtonVisible = 167;

  public static final int lottieAnimation = 168;

  public static final int mapButtonVisible = 169;

  public static final int mapControlsViewModel = 170;

  public static final int mapDebugInfoEnabled = 171;

  public static final int mapFilterVisible = 172;

  public static final int mapInfoMedia = 173;

  public static final int mapInfoText = 174;

  public static final int mapInfoVisible = 175;

  public static final int mapMarkerResource = 176;

  public static final int mapMarkerVisible = 177;

  public static final int mapPresenter = 178;

  public static final int mapViewModel = 179;

  public static final int messageText = 180;

  public static final int model = 181;

  public static final int nameResId = 182;

  public static final int navBarTitle = 183;

  public static final int navTitle = 184;

  public static final int navigationVisible = 185;

  public static final int nextEnabled = 186;

  public static final int onCTAButtonClick = 187;

  public static final int overlayVisible = 188;

  public static final int page = 189;

  public static final int page2 = 190;

  public static final int pageText = 191;

  public static final int parkingWarningBannerIcon = 192;

  public static final int parkingWarningBannerText = 193;

  public static final int parkingWarningBannerVisible = 194;

  public static final int password = 195;

  public static final int passwordInvalid = 196;

  public static final int passwordsMismatch = 197;

  public static final int pauseRideVisible = 198;

  public static final int paymentDetail = 199;

  public static final int paymentPosting = 200;

  public static final int phoneError = 201;

  public static final int phoneNumber = 202;

  public static final int pitchEnabled = 203;

  public static final int pitchVisible = 204;

  public static final int preAuthDescription = 205;

  public static final int preAuthNotificationVisible = 206;

  public static final int presenter = 207;

  public static final int priceAndContingentLoading = 208;

  public static final int priceAndDurationHidden = 209;

  public static final int priceLabel = 210;

  public static final int pricing = 211;

  public static final int pricingLabel = 212;

  public static final int pricingStartHintVisible = 213;

  public static final int primaryButtonEnabled = 214;

  public static final int primaryButtonText = 215;

  public static final int priraLioEstimation = 216;

  public static final int priraLioEstimationVisible = 217;

  public static final int privacyPolicyText = 218;

  public static final int qrScannerExpanded = 219;

  public static final int qrScannerSubtitle = 220;

  public static final int qrScannerTitle = 221;

  public static final int qrScannerVisible = 222;

  public static final int quaraVan = 223;

  public static final int question = 224;

  public static final int radarActiveVisible = 225;

  public static final int radarIndicatorVisible = 226;

  public static final int radarVisible = 227;

  public static final int ready = 228;

  public static final int receiptsInInboxText = 229;

  public static final int redeemEnabled = 230;

  public static final int refreshing = 231;

  public static final int remainingDurationLabel = 232;

  public static final int remainingRange = 233;

  public static final int rentalPaid = 234;

  public static final int rentalPaid2 = 235;

  public static final int rentalSummaryDescriptionState = 236;

  public static final int rentalTime = 237;

  public static final int rentalTime2 = 238;

  public static final int reportingVisible = 239;

  public static final int resendEnabled = 240;

  public static final int resendHint = 241;

  public static final int reservationCardPresenter = 242;

  public static final int resetCameraEnabled = 243;

  public static final int resetCameraVisible = 244;

  public static final int restrictedCity = 245;

  public static final int resumeRideVisible = 246;

  public static final int retryable = 247;

  public static final int rideAction = 248;

  public static final int rideActionLoading = 249;

  public static final int rideCallout = 250;

  public static final int rideCard = 251;

  public static final int rideControls = 252;

  public static final int rideDetails = 253;

  public static final int rideDistance = 254;

  public static final int rideDistance2 = 255;

  public static final int rideDriver = 256;

  public static final int rideFare = 257;

  public static final int rideHeader = 258;

  public static final int rideInfo = 259;

  public static final int ridePausePrice = 260;

  public static final int ridePaused = 261;

  public static final int ridePrice = 262;

  public static final int rideProgress = 263;

  public static final int rideRoute = 264;

  public static final int rideStarting = 265;

  public static final int rideState = 266;

  public static final int rideStatus = 267;

  public static final int rideSummary = 268;

  public static final int rideTimer = 269;

  public static final int rideTimerPresenter = 270;

  public static final int rideViewModel = 271;

  public static final int ringBellAction = 272;

  public static final int ringBellEnabled = 273;

  public static final int secondDigit = 274;

  public static final int secondInputHighlighted = 275;

  public static final int secondInputText = 276;

  public static final int secondaryActionVisible = 277;

  public static final int secondaryButtonText = 278;

  public static final int secondaryButtonVisible = 279;

  public static final int secondaryCameraButtonActive = 280;

  public static final int secondaryCameraButtonVisible = 281;

  public static final int secondaryCtaText = 282;

  public static final int secondaryText = 283;

  public static final int selected = 284;

  public static final int selectedCodeUseCase = 285;

  public static final int selection = 286;

  public static final int sendReportAvailable = 287;

  public static final int shopCardDescription = 288;

  public static final int shopCardTitle = 289;

  public static final int shouldDisplayIcon = 290;

  public static final int showNewBadgeIndicator = 291;

  public static final int showRatingSection = 292;

  public static final int shutdownImage = 293;

  public static final int shutdownTitle = 294;

  public static final int sixthDigit = 295;

  public static final int startTime = 296;

  public static final int state = 297;

  public static final int statusIconVisible = 298;

  public static final int statusImageSrc = 299;

  public static final int statusSectionVisible = 300;

  public static final int statusText = 301;

  public static final int subTitle = 302;

  public static final int subTitleId = 303;

  public static final int submitEnabled = 304;

  public static final int submitReport = 305;

  public static final int subscriptionToggleValue = 306;

  public static final int subscriptionToggleVisible = 307;

  public static final int subtitle = 308;

  public static final int summaryTitle = 309;

  public static final int termsAndConditionsAccepted = 310;

  public static final int termsConditions = 311;

  public static final int text = 312;

  public static final int textId = 313;

  public static final int thirdDigit = 314;

  public static final int thirdInputHighlighted = 315;

  public static final int thirdInputText = 316;

  public static final int timerHighlighted = 317;

  public static final int timerText = 318;

  public static final int timerVisible = 319;

  public static final int title = 320;

  public static final int titleColor = 321;

  public static final int titleId = 322;

  public static final int titleSectionVisible = 323;

  public static final int titleSpannable = 324;

  public static final int titleState = 325;

  public static final int titleText = 326;

  public static final int titleVisible = 327;

  public static final int toggleActive = 328;

  public static final int toggleOn = 329;

  public static final int toolbarTitle = 330;

  public static final int toolbarVisible = 331;

  public static final int topGuideMode = 332;

  public static final int type = 333;

  public static final int typeLoading = 334;

  public static final int typeLoading2 = 335;

  public static final int valueText = 336;

  public static final int vehicle = 337;

  public static final int vehicleActionRows = 338;

  public static final int vehicleActionsState = 339;

  public static final int vehicleCard = 340;

  public static final int vehicleCardVisible = 341;

  public static final int vehicleCode = 342;

  public static final int vehicleIdLabel = 343;

  public static final int vehicleImageEnabled = 344;

  public static final int vehicleImageVisible = 345;

  public static final int vehicleStatus = 346;

  public static final int vehicleTraits = 347;

  public static final int vehicleTypeSelectorVisible = 348;

  public static final int verificationEnabled = 349;

  public static final int viewModel = 350;

  public static final int viewState = 351;

  public static final int visible = 352;

  public static final int vm = 353;

  public static final int voucherCode = 354;

  public static final int voucherDesc = 355;

  public static final int voucherError = 356;

  public static final int voucherValid = 357;

  public static final int voucherWarning = 358;

  public static final int welcomeScreen = 359;
}
