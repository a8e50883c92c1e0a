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

  public static final int controlsVisible = 57;

  public static final int cost = 58;

  public static final int ctaButtonLabel = 59;

  public static final int ctaButtonText = 60;

  public static final int ctaLabel = 61;

  public static final int ctaText = 62;

  public static final int ctaVisible = 63;

  public static final int currentCard = 64;

  public static final int customerName = 65;

  public static final int dalriTecActive = 66;

  public static final int dalriTecVisible = 67;

  public static final int data = 68;

  public static final int date = 69;

  public static final int description = 70;

  public static final int descriptionResId = 71;

  public static final int detailText = 72;

  public static final int detailVisible = 73;

  public static final int distance = 74;

  public static final int documentErrorDescription = 75;

  public static final int documentErrorDescriptionVisible = 76;

  public static final int documentErrorTitle = 77;

  public static final int documentErrorVisible = 78;

  public static final int drateZoBadgeVisible = 79;

  public static final int drateZoLinkVisible = 80;

  public static final int elapsedTime = 81;

  public static final int email = 82;

  public static final int emailError = 83;

  public static final int emailValid = 84;

  public static final int emojiAnimationProgress = 85;

  public static final int emojiAnimationProgress2 = 86;

  public static final int emojiSelection = 87;

  public static final int emojiTransitionId = 88;

  public static final int emojiTransitionId2 = 89;

  public static final int enabled = 90;

  public static final int enteredCode = 91;

  public static final int expanded = 92;

  public static final int experimentalPricingText = 93;

  public static final int experimentalPricingTextVisible = 94;

  public static final int expirationTime = 95;

  public static final int failureDescription = 96;

  public static final int failureIconResId = 97;

  public static final int failureImage = 98;

  public static final int failureTitle = 99;

  public static final int featureButtonVisible = 100;

  public static final int feedbackReasonHeadingVisible = 101;

  public static final int feedbackReasonVisible = 102;

  public static final int feedbackTitle = 103;

  public static final int fifthDigit = 104;

  public static final int firstDigit = 105;

  public static final int firstInputHighlighted = 106;

  public static final int firstInputMessage = 107;

  public static final int firstInputText = 108;

  public static final int flashlightOn = 109;

  public static final int footerText = 110;

  public static final int fourthDigit = 111;

  public static final int gallaRoPresenter = 112;

  public static final int gallaRoTime = 113;

  public static final int galriRix = 114;

  public static final int hasAcceptedTerms = 115;

  public static final int hasError = 116;

  public static final int hasMultipleInvoices = 117;

  public static final int hasNavigationDestination = 118;

  public static final int hasPermissionGranted = 119;

  public static final int hasSeparator = 120;

  public static final int headerText = 121;

  public static final int headerTextColor = 122;

  public static final int heading = 123;

  public static final int helpButtonVisible = 124;

  public static final int hint = 125;

  public static final int iconDrawable = 126;

  public static final int iconUrl = 127;

  public static final int imageResId = 128;

  public static final int imageResourceId = 129;

  public static final int inDalriTec = 130;

  public static final int inGRAddRiderButtonVisible = 131;

  public static final int inSingleRide = 132;

  public static final int indicatorVisible = 133;

  public static final int infoBubbleVisible = 134;

  public static final int infoLayoutVisible = 135;

  public static final int infoText = 136;

  public static final int inputText = 137;

  public static final int inputValid = 138;

  public static final int invoiceDetail = 139;

  public static final int isBackVisible = 140;

  public static final int isEnabled = 141;

  public static final int isInSingleRide = 142;

  public static final int isLoading = 143;

  public static final int isMapDebugInfoEnabled = 144;

  public static final int isPreAuthNotificationVisible = 145;

  public static final int isRidePaused = 146;

  public static final int isSkipVisible = 147;

  public static final int isSubmitButtonEnabled = 148;

  public static final int isSubmitButtonLoading = 149;

  public static final int isUnpaidInvoicesEnabled = 150;

  public static final int isVisible = 151;

  public static final int item = 152;

  public static final int items = 153;

  public static final int items2 = 154;

  public static final int kind = 155;

  public static final int label = 156;

  public static final int labelText = 157;

  public static final int licensePlate = 158;

  public static final int listItems = 159;

  public static final int loading = 160;

  public static final int loadingPelsaLin = 161;

  public static final int loadingVisible = 162;

  public static final int locateMeActive = 163;

  public static final int locationButtonVisible = 164;

  public static final int lottieAnimation = 165;

  public static final int mapButtonVisible = 166;

  public static final int mapControlsViewModel = 167;

  public static final int mapDebugInfoEnabled = 168;

  public static final int mapFilterVisible = 169;

  public static final int mapInfoMedia = 170;

  public static final int mapInfoText = 171;

  public static final int mapInfoVisible = 172;

  public static final int mapMarkerResource = 173;

  public static final int mapMarkerVisible = 174;

  public static final int mapPresenter = 175;

  public static final int mapViewModel = 176;

  public static final int messageText = 177;

  public static final int model = 178;

  public static final int nameResId = 179;

  public static final int navBarTitle = 180;

  public static final int navTitle = 181;

  public static final int navigationVisible = 182;

  public static final int nextEnabled = 183;

  public static final int onCTAButtonClick = 184;

  public static final int overlayVisible = 185;

  public static final int page = 186;

  public static final int page2 = 187;

  public static final int pageText = 188;

  public static final int parkingWarningBannerIcon = 189;

  public static final int parkingWarningBannerText = 190;

  public static final int parkingWarningBannerVisible = 191;

  public static final int password = 192;

  public static final int passwordInvalid = 193;

  public static final int passwordsMismatch = 194;

  public static final int pauseRideVisible = 195;

  public static final int paymentDetail = 196;

  public static final int paymentPosting = 197;

  public static final int phoneError = 198;

  public static final int phoneNumber = 199;

  public static final int pitchEnabled = 200;

  public static final int pitchVisible = 201;

  public static final int preAuthDescription = 202;

  public static final int preAuthNotificationVisible = 203;

  public static final int presenter = 204;

  public static final int priceAndContingentLoading = 205;

  public static final int priceAndDurationHidden = 206;

  public static final int priceLabel = 207;

  public static final int pricing = 208;

  public static final int pricingLabel = 209;

  public static final int pricingStartHintVisible = 210;

  public static final int primaryButtonEnabled = 211;

  public static final int primaryButtonText = 212;

  public static final int priraLioEstimation = 213;

  public static final int priraLioEstimationVisible = 214;

  public static final int privacyPolicyText = 215;

  public static final int qrScannerExpanded = 216;

  public static final int qrScannerSubtitle = 217;

  public static final int qrScannerTitle = 218;

  public static final int qrScannerVisible = 219;

  public static final int quaraVan = 220;

  public static final int question = 221;

  public static final int radarActiveVisible = 222;

  public static final int radarIndicatorVisible = 223;

  public static final int radarVisible = 224;

  public static final int ready = 225;

  public static final int receiptsInInboxText = 226;

  public static final int redeemEnabled = 227;

  public static final int refreshing = 228;

  public static final int remainingDurationLabel = 229;

  public static final int remainingRange = 230;

  public static final int rentalPaid = 231;

  public static final int rentalPaid2 = 232;

  public static final int rentalSummaryDescriptionState = 233;

  public static final int rentalTime = 234;

  public static final int rentalTime2 = 235;

  public static final int reportingVisible = 236;

  public static final int resendEnabled = 237;

  public static final int resendHint = 238;

  public static final int reservationCardPresenter = 239;

  public static final int resetCameraEnabled = 240;

  public static final int resetCameraVisible = 241;

  public static final int restrictedCity = 242;

  public static final int resumeRideVisible = 243;

  public static final int retryable = 244;

  public static final int rideAction = 245;

  public static final int rideActionLoading = 246;

  public static final int rideCallout = 247;

  public static final int rideCard = 248;

  public static final int rideControls = 249;

  public static final int rideDetails = 250;

  public static final int rideDistance = 251;

  public static final int rideDistance2 = 252;

  public static final int rideDriver = 253;

  public static final int rideFare = 254;

  public static final int rideHeader = 255;

  public static final int rideInfo = 256;

  public static final int ridePausePrice = 257;

  public static final int ridePaused = 258;

  public static final int ridePrice = 259;

  public static final int rideProgress = 260;

  public static final int rideRoute = 261;

  public static final int rideStarting = 262;

  public static final int rideState = 263;

  public static final int rideStatus = 264;

  public static final int rideSummary = 265;

  public static final int rideTimer = 266;

  public static final int rideTimerPresenter = 267;

  public static final int rideViewModel = 268;

  public static final int ringBellAction = 269;

  public static final int ringBellEnabled = 270;

  public static final int secondDigit = 271;

  public static final int secondInputHighlighted = 272;

  public static final int secondInputText = 273;

  public static final int secondaryActionVisible = 274;

  public static final int secondaryButtonText = 275;

  public static final int secondaryButtonVisible = 276;

  public static final int secondaryCameraButtonActive = 277;

  public static final int secondaryCameraButtonVisible = 278;

  public static final int secondaryCtaText = 279;

  public static final int secondaryText = 280;

  public static final int selected = 281;

  public static final int selectedCodeUseCase = 282;

  public static final int selection = 283;

  public static final int sendReportAvailable = 284;

  public static final int shopCardDescription = 285;

  public static final int shopCardTitle = 286;

  public static final int shouldDisplayIcon = 287;

  public static final int showNewBadgeIndicator = 288;

  public static final int showRatingSection = 289;

  public static final int shutdownImage = 290;

  public static final int shutdownTitle = 291;

  public static final int sixthDigit = 292;

  public static final int startTime = 293;

  public static final int state = 294;

  public static final int statusIconVisible = 295;

  public static final int statusImageSrc = 296;

  public static final int statusSectionVisible = 297;

  public static final int statusText = 298;

  public static final int subTitle = 299;

  public static final int subTitleId = 300;

  public static final int submitEnabled = 301;

  public static final int submitReport = 302;

  public static final int subscriptionToggleValue = 303;

  public static final int subscriptionToggleVisible = 304;

  public static final int subtitle = 305;

  public static final int summaryTitle = 306;

  public static final int termsAndConditionsAccepted = 307;

  public static final int termsConditions = 308;

  public static final int text = 309;

  public static final int textId = 310;

  public static final int thirdDigit = 311;

  public static final int thirdInputHighlighted = 312;

  public static final int thirdInputText = 313;

  public static final int timerHighlighted = 314;

  public static final int timerText = 315;

  public static final int timerVisible = 316;

  public static final int title = 317;

  public static final int titleColor = 318;

  public static final int titleId = 319;

  public static final int titleSectionVisible = 320;

  public static final int titleSpannable = 321;

  public static final int titleState = 322;

  public static final int titleText = 323;

  public static final int titleVisible = 324;

  public static final int toggleActive = 325;

  public static final int toggleOn = 326;

  public static final int toolbarTitle = 327;

  public static final int toolbarVisible = 328;

  public static final int topGuideMode = 329;

  public static final int type = 330;

  public static final int typeLoading = 331;

  public static final int typeLoading2 = 332;

  public static final int valueText = 333;

  public static final int vehicle = 334;

  public static final int vehicleActionRows = 335;

  public static final int vehicleActionsState = 336;

  public static final int vehicleCard = 337;

  public static final int vehicleCardVisible = 338;

  public static final int vehicleCode = 339;

  public static final int vehicleIdLabel = 340;

  public static final int vehicleImageEnabled = 341;

  public static final int vehicleImageVisible = 342;

  public static final int vehicleStatus = 343;

  public static final int vehicleTraits = 344;

  public static final int vehicleTypeSelectorVisible = 345;

  public static final int verificationEnabled = 346;

  public static final int viewModel = 347;

  public static final int viewState = 348;

  public static final int visible = 349;

  public static final int vm = 350;

  public static final int voucherCode = 351;

  public static final int voucherError = 352;

  public static final int voucherValid = 353;

  public static final int welcomeScreen = 354;
}
