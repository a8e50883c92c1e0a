/*
 * Runs the screen where the user starts reading a UAE identity card over NFC and sends discovered
 * tags to the shared QesSigner, with this activity as its listener. The start button leads to
 * startReadingFlow, which checks the adapter and either shows the NFC-disabled screen or adds
 * NfcReadingFragment and turns on reader mode one second later. A read ends through stopReading,
 * showError or finishAfterDelay, and each of them turns reader mode off again. Dialog fragments
 * report back through listeners set in onAttachFragment. Cancelling goes through
 * abortIdentification, which uses the open websocket if there is one and otherwise the
 * orchestrator. The looping Lottie animation is paused while reading or paused and resumed when
 * control returns to this screen.
 */
package de.valvidex.core.ui.emirates;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.network.IdentWebSocketClient;
import de.valvidex.core.network.WebSocketClient;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.AlternativeMethodFragment;
import de.valvidex.core.ui.main.CancelDialogFragment;
import de.valvidex.core.ui.main.CameraPermissionFragment;
import de.valvidex.core.ui.main.ErrorPopupFragment;
import de.valvidex.core.ui.main.NfcDisabledFragment;
import de.valvidex.core.ui.main.ResultFragment;
import de.valvidex.core.ui.BaseActivity;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Localizer;
import de.valvidex.core.util.QesSigner;
import de.valvidex.render.AnimRes;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.RawRes;

/**
 * Hosts the UAE identity-card NFC reading screen and receives tags through reader mode. Dialog
 * fragments are wired to this activity in onAttachFragment. The attach listener is added before
 * super.onCreate, so fragments restored there get their listeners too, and removed in onDestroy.
 */
public class IDnowEmiratesNfcActivity extends BaseActivity implements QesSigner.Listener, FragmentOnAttachListener, ErrorPopupFragment.ErrorPopupListener, NfcAdapter.ReaderCallback {
    /**
     * Close control drawn as a Lottie animation; a click on it is handled like the back key.
     */
    public LottieAnimationView closeAnimation;
    public TextView titleText;
    public TextView messageText;
    public IDnowPrimaryButton startButton;
    /**
     * Looping NFC hint animation; many methods below pause or resume it to match the screen state.
     */
    public LottieAnimationView animationView;
    /**
     * Set only by abortIdentification; onDestroy cancels it so the countdown cannot run past the
     * activity.
     */
    public CountDownTimer countDownTimer;
    /**
     * Null when the device has no NFC hardware; every use below checks for null first.
     */
    public NfcAdapter nfcAdapter;
    /**
     * Written only through the static setReadingStopped; nothing in this class reads it.
     */
    public boolean readingStopped;
    /**
     * One-shot flag read by onResume: when true, it is cleared and the reading flow starts again.
     */
    public boolean retryOnResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this activity for onAttachFragment before the saved fragments are restored.
        getSupportFragmentManager().addFragmentOnAttachListener(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityEmiratesNfc);
        setupDebugButtons();
        // getDefaultAdapter returns null on devices without NFC, which startReadingFlow treats as
        // the no-hardware case.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        closeAnimation = findViewById(IdRes.closeAnimation);
        titleText = findViewById(IdRes.titleText);
        messageText = findViewById(IdRes.messageText);
        startButton = findViewById(IdRes.startButton);
        animationView = findViewById(IdRes.nfcAnimation);
        // Must run after the findViewById calls above, because setupViews uses all of these
        // fields.
        setupViews();
    }

    // Debug shortcuts, only shown inside the demo app.
    public final void setupDebugButtons() {
        // The app context can be null, and then no debug buttons are shown.
        Context context = IDnowOrchestrator.getAppContext();
        // The buttons stay in their layout default state unless the host package name matches this
        // exact string.
        if (context != null && context.getPackageName().equals("de.valvidex.androidaidemo")) {
            findViewById(IdRes.cardInputButton).setVisibility(View.VISIBLE);
            findViewById(IdRes.cardInputButton).setOnClickListener(this::openCardInput);
            findViewById(IdRes.mockResponseButton).setVisibility(View.VISIBLE);
            findViewById(IdRes.mockResponseButton).setOnClickListener(this::sendMockResponse);
        }
    }

    public final void setupViews() {
        // Title and message get different font weights from the shared font helper.
        IDnowCommonUtils.applyFont(this, titleText, "medium");
        IDnowCommonUtils.applyFont(this, messageText, "regular");
        AnimationHelper.setAnimation(closeAnimation, "animation_close.json", RawRes.animation_close);
        // Tints the close animation layer keyed "disabledState" with the theme's GRAY_1.
        AnimationHelper.setColor(closeAnimation, "disabledState", Theme.getColor(Theme.ThemeColor.GRAY_1));
        // Gives the image-only close control a localized label for screen readers.
        closeAnimation.setContentDescription(Localizer.getString("idnow.platform.label.close"));
        AnimationHelper.setAnimation(animationView, "will be defined later", RawRes.nfcAnimation);
        // Each text comes from the localizer, and the English literal is used when the key has no
        // translation.
        titleText.setText(Localizer.getStringOrDefault("idnow.platform.nfc.uae.readingScreen.title", "Place your phone against your identity document"));
        messageText.setText(Localizer.getStringOrDefault("idnow.platform.nfc.uae.readingScreen.message", "For the identification, we will take photos of your documents and take a selfie. Your data will be securely transferred and not stored on your device."));
        startButton.setText(Localizer.getStringOrDefault("idnow.platform.nfc.uae.readingScreen.startButton", "Start reading"));
        animationView.setVisibility(View.VISIBLE);
        // INFINITE repeat keeps the hint looping until a pause; the other methods use
        // resumeAnimation to continue from the paused frame.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        closeAnimation.setOnClickListener(this::onCloseClicked);
        startButton.setOnClickListener(this::onStartClicked);
    }

    private void onCloseClicked(View view) {
        // Close shares the back-key path, so a visible ResultFragment blocks it too.
        onBackPressed();
    }

    private void onStartClicked(View view) {
        startReadingFlow();
    }

    public final void startReadingFlow() {
        // With no adapter, nothing is shown and the hint animation just keeps running.
        if (nfcAdapter != null) {
            animationView.pauseAnimation();
            // An adapter that exists but is switched off leads to the NFC-disabled screen instead
            // of reading.
            if (nfcAdapter.isEnabled()) {
                showPinEntry();
            } else {
                Fragment f = (NfcDisabledFragment) getSupportFragmentManager().findFragmentByTag(NfcDisabledFragment.class.getSimpleName());
                // Skips the add when the disabled screen is already visible, so repeated taps do
                // not stack copies.
                if (!(f != null && f.isVisible())) {
                    FragmentNavigator.show(this, IdRes.fragmentContainer, NfcDisabledFragment.class, null, true, 0, 0);
                }
            }
        } else {
            animationView.resumeAnimation();
        }
    }

    public final void showPinEntry() {
        // showFragment adds the reading screen only if one with the same tag is not already
        // visible.
        showFragment(new NfcReadingFragment(), NfcReadingFragment.class.getSimpleName());
        // Reader mode starts 1000 ms after the reading screen is added, posted on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(this::enableReaderMode, 1000);
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // A null tag is ignored; otherwise the tag and this listener go to the shared signer.
        if (tag != null) {
            QesSigner.get().handleTag(tag, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The NFC-disabled screen is dropped on pause, so returning from system settings does not
        // leave it up.
        FragmentNavigator.remove(this, NfcDisabledFragment.class);
        if (nfcAdapter != null) {
            // Reader mode may only stay on while the activity is in the foreground, so it is
            // turned off on every pause.
            nfcAdapter.disableReaderMode(this);
        }
        animationView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the flow restarts, so one setting causes only one restart.
        if (retryOnResume) {
            retryOnResume = false;
            startReadingFlow();
        } else {
            // Without a pending retry, the hint animation resumes where it was paused.
            animationView.resumeAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the listener added at the start of onCreate.
        getSupportFragmentManager().removeFragmentOnAttachListener(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onAttachFragment(FragmentManager fragmentManager, Fragment f) {
        // Fragment listener fields are set on every attach, so fragments recreated after a
        // configuration change are wired again as well.
        if (f instanceof CancelDialogFragment) {
            ((CancelDialogFragment) f).listener = new CancelDialogFragment.CancelDialogListener() {
                @Override
                public void onCancelConfirmed(String reason) {
                    // Confirming the cancel dialog aborts with the reason the dialog passes.
                    abortIdentification(reason);
                }

                @Override
                public void onClosed() {
                    // Null check covers a dialog that closes before onCreate has set
                    // animationView.
                    if (animationView != null) {
                        animationView.resumeAnimation();
                    }
                }
            };
        } else if (f instanceof CameraPermissionFragment) {
            ((CameraPermissionFragment) f).resultListener = this::onPinResult;
        } else if (f instanceof AlternativeMethodFragment) {
            ((AlternativeMethodFragment) f).listener = new AlternativeMethodFragment.AlternativeMethodListener() {
                @Override
                public void onTryAlternativeMethod() {
                    // Choosing another method aborts with this fixed reason string.
                    abortIdentification("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
                }

                @Override
                public void onDismiss() {
                    // Dismissing removes only this fragment and restarts the hint animation.
                    FragmentNavigator.remove(IDnowEmiratesNfcActivity.this, AlternativeMethodFragment.class);
                    animationView.resumeAnimation();
                }
            };
        }
    }

    public final void onPinResult(Boolean allowRetry, String NFCErrorMessage) {
        // The permission fragment is removed before either branch runs.
        FragmentNavigator.remove(this, CameraPermissionFragment.class);
        // true aborts the identification with an empty reason; false returns to this screen with
        // the animation running.
        if (allowRetry) {
            abortIdentification("");
        } else {
            animationView.resumeAnimation();
        }
    }

    public void abortIdentification(String reason) {
        // The orchestrator's networkTask decides the path: a live client gets an abort request,
        // and null means a local cancel.
        WebSocketClient client = IDnowOrchestrator.getInstance().networkTask;
        if (client != null) {
            IdentWebSocketClient identClient = (IdentWebSocketClient) client;
            Thread.currentThread().getId();
            // Sends the abort with the client's session id, session token and the given reason,
            // passing null as the last argument.
            identClient.send(RequestFactory.createAbortRequest(identClient.getSessionId(), identClient.sessionToken, reason), null);
            // After sending, an AbortCountDownTimer is built with this activity, 500, 1000 and the
            // reason, and kept in the field so onDestroy can cancel it.
            countDownTimer = new AbortCountDownTimer(this, 500, 1000, reason);
            countDownTimer.start();
        } else {
            IDnowOrchestrator.getInstance().cancelIdent2(reason);
            IDnowOrchestrator.getInstance().cancelIdent2(reason);
            // The local path builds a CANCELLED result with the same reason and hands it to the
            // orchestrator's cancel dialog in the fragment container.
            IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.CANCELLED, reason);
            IDnowOrchestrator.getInstance().showCancelDialog(this, IdRes.fragmentContainer, reason, idnowResult);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment resultFragment = ResultFragment.find(this);
        // Back does nothing while the result screen is visible.
        if (resultFragment != null && resultFragment.isVisible()) {
            return;
        }
        // super.onBackPressed is not called, so this method leaves the back press to popFragment
        // on the fragment container.
        popFragment(this, IdRes.fragmentContainer);
        animationView.pauseAnimation();
    }

    public void showError(String message) {
        // Reader mode is stopped and the reading screen removed before the popup shows.
        stopReading();
        // The popup is tagged with its class simple name, which dismissErrorPopup uses to find it
        // again.
        showFragment(ErrorPopupFragment.newInstance(Localizer.getStringOrDefault("idnow.platform.nfc.uae.errorPopup.title", "Oops, something went wrong!"), message, Localizer.getStringOrDefault("idnow.platform.nfc.uae.errorPopup.OKButton", "Ok")), ErrorPopupFragment.class.getSimpleName());
    }

    @Override
    public void dismissErrorPopup() {
        String simpleName = ErrorPopupFragment.class.getSimpleName();
        Fragment f = getSupportFragmentManager().findFragmentByTag(simpleName);
        // Does nothing when no popup with that tag is found.
        if (f != null) {
            // commit() is asynchronous, so the popup is removed on a later pass of the main
            // thread.
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }
    }

    private void enableReaderMode() {
        if (nfcAdapter != null) {
            Bundle options = new Bundle();
            // Presence-check delay of 100 ms sets how often the platform checks that the card is
            // still in the field.
            options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 100);
            // Polls NFC-A, B, F and V; no skip-NDEF or no-sound flag is passed, so the platform's
            // default NDEF check and sound apply.
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, options);
        }
    }

    public final NfcReadingFragment findReadingFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(NfcReadingFragment.class.getSimpleName());
        // Returns the fragment only if it is visible, so a fragment that was added but is not
        // shown counts as null.
        if (f != null && f.isVisible()) {
            return (NfcReadingFragment) f;
        }
        return null;
    }

    public void finishAfterDelay() {
        NfcReadingFragment f = findReadingFragment();
        // Stops the visible reading fragment right away, and the finish comes 700 ms later.
        if (f != null && f.isVisible()) {
            f.stop();
        }

        new Handler(Looper.getMainLooper()).postDelayed(this::finishWithTransition, 700);
    }

    private void finishWithTransition() {
        // stopReading runs before finish, so reader mode is off and the reading fragment is gone
        // while the activity closes.
        stopReading();
        finish();
        // Applies the shared enter and exit animations to this activity's closing transition.
        overridePendingTransition(AnimRes.transitionEnter, AnimRes.transitionExit);
    }

    public void stopReading() {
        if (nfcAdapter != null) {
            // Turns reader mode off here too, so no more tags arrive after a read ends.
            nfcAdapter.disableReaderMode(this);
        }
        // The hint animation resumes so the screen is not frozen once the reading fragment is
        // removed.
        animationView.resumeAnimation();
        String simpleName = NfcReadingFragment.class.getSimpleName();
        Fragment f = getSupportFragmentManager().findFragmentByTag(simpleName);
        // Safe to call when no reading fragment is present; it then only stops reader mode and the
        // animation.
        if (f != null) {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }
    }

    /**
     * Static setter for readingStopped that returns the value it assigned.
     */
    public static boolean setReadingStopped(IDnowEmiratesNfcActivity connector, boolean readingStopped) {
        return connector.readingStopped = readingStopped;
    }

    public final void showFragment(Fragment fragment, String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        // Adds only when no fragment with this tag is visible; a visible one leaves the new
        // instance unused.
        if (!(f != null && f.isVisible())) {
            // Uses add rather than replace, so the new fragment sits over whatever the container
            // already holds.
            getSupportFragmentManager().beginTransaction().add(IdRes.fragmentContainer, fragment, tag).commit();
        }
    }

    private void openCardInput(View view) {
        // Demo-only button that opens the manual card-input screen on top of this one.
        Intent intent = new Intent(this, IDnowEmiratesCardInputActivity.class);
        startActivity(intent);
    }

    // Demo app only: injects a canned public data response instead of reading a card.
    public final void sendMockResponse(View view) {
        // Stores a fixed response XML on the shared QesSigner instance, then closes this screen
        // without any NFC read.
        QesSigner.get().responseXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<ValidationGatewayResponse xmlns=\"http://www.emiratesid.ae/toolkit\"><Message xml:id=\"message\"><Header><Service>ReadPublicDataNfc</Service><Action>VerifyPublicData</Action><RequestID>1k4Pg8TtiLYFf8ZyZZuoK6R4jvEDlgFbfN22CoV8xQhpM1X+avHhnA==</RequestID><Nonce>sFxMJWKIdKlsf1Gq54fQ606VmP6xHME73JgdqUdFTZQ6EcQ/+AesiA==</Nonce><CorrelationID>7553e541-7dc0-4753-abd6-be54fcd302ee</CorrelationID><CardSerialNumber>83 A9 6B 57 E6 3C 21 94</CardSerialNumber><CardNumber>010000019</CardNumber><IDNumber>78419821000019</IDNumber><Timestamp>2022-02-09T10:00:09</Timestamp><ValidityInterval>180</ValidityInterval></Header><Body xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"PublicDataDataType\"><ResponseStatus>Success</ResponseStatus><PublicData><IdNumber>78419821000019</IdNumber><CardNumber>010000019</CardNumber><NonModifiableData><IdType/><IssueDate>04/08/2021</IssueDate><ExpiryDate>03/08/2023</ExpiryDate><TitleArabic/><FullNameArabic>\u0628\u064a\u0644\u064a,\u062f\u0627\u0631\u0645,\u064a\u0628\u0644,\u0644\u0628\u064a\u0627</FullNameArabic><TitleEnglish/><FullNameEnglish>hjdfhj,ghjj,jkfhjk</FullNameEnglish><Gender>M</Gender><NationalityArabic>\u0627\u0644\u0623\u0631\u062f\u0646\u064a\u0629</NationalityArabic><NationalityEnglish>Jordanian</NationalityEnglish><NationalityCode>JOR</NationalityCode><DateOfBirth>07/06/1982</DateOfBirth><PlaceOfBirthArabic/><PlaceOfBirthEnglish/></NonModifiableData><ModifiableData><OccupationCode>11</OccupationCode><OccupationArabic>\u063a\u064a\u0631 \u0645\u0639\u0631\u0641</OccupationArabic><OccupationEnglish>unknown</OccupationEnglish><FamilyId>1234</FamilyId><OccupationTypeArabic/><OccupationTypeEnglish/><OccupationFieldCode/><CompanyNameArabic/><CompanyNameEnglish/><MaritalStatusCode/><HusbandIdNumber/><SponsorTypeCode/><SponsorUnifiedNumber>11111111</SponsorUnifiedNumber><SponsorName/><ResidencyTypeCode/><ResidencyNumber/><ResidencyExpiryDate/><PassportNumber>N12345</PassportNumber><PassportTypeCode/><PassportCountryCode/><PassportCountryArabic/><PassportCountryEnglish/><PassportIssueDate/><PassportExpiryDate/><QualificationLevelCode/><QualificationLevelArabic/><QualificationLevelEnglish/><DegreeDescriptionArabic/><DegreeDescriptionEnglish/><FieldOfStudyCode/><FieldOfStudyArabic/><FieldOfStudyEnglish/><PlaceOfStudyArabic/><PlaceOfStudyEnglish/><DateOfGraduation/><MotherFullNameArabic/><MotherFullNameEnglish/></ModifiableData><HomeAddress><AddressTypeCode/><LocationCode/><EmiratesCode/><EmiratesDescArabic/><EmiratesDescEnglish/><CityCode/><CityDescArabic/><CityDescEnglish/><StreetArabic/><StreetEnglish/><POBOX/><AreaCode/><AreaDescArabic/><AreaDescEnglish/><BuildingNameArabic/><BuildingNameEnglish/><FlatNo/><ResidentPhoneNumber/><MobilePhoneNumber>971500000000</MobilePhoneNumber><Email>user@mail.example</Email></HomeAddress><WorkAddress><AddressTypeCode/><LocationCode/><CompanyNameArabic/><CompanyNameEnglish/><EmiratesCode/><EmiratesDescArabic/><EmiratesDescEnglish/><CityCode/><CityDescArabic/><CityDescEnglish/><POBOX/><StreetArabic/><StreetEnglish/><AreaCode/><AreaDescArabic/><AreaDescEnglish/><BuildingNameArabic/><BuildingNameEnglish/><LandPhoneNumber/><MobilePhoneNumber/><Email/></WorkAddress><CardHolderPhoto>/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAFA3PEY8MlBGQUZaVVBfeMiCeG5uePWvuZHI////////////////////////////////////////////////////2wBDAVVaWnhpeOuCguv/////////////////////////////////////////////////////////////////////////wAARCACaAIIDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwC3RRTSwFMQ6io95zTiecZ7UDFyKguW+TAHenj71MnAKkn1pAVTRSGlpFE1r98/SrVVbX/WH6VaqWAUUUUAMm/1TfSqBrQl/wBU30rPNNAKei/T+poobov0/qaKYBRRRQBoAgn3pGBJzSKOaUg54piECmnHGetNO6kc80APyPWopx+6NGaGBIwelK4WKuCaXYasCP2p4j4qblWIYPkclumKsh1PQim7KaYgaLgTUlRruTgjIqQHIyKBDZf9U30rPPWtCT/Vt9Kzz1poBW6L9P6mihui/T+tJTAWiiigC8GJNNb7xpeA2RQRnmkAgJFLIQOoye1GKYp3uW7DgUAPRccnrTqTNKKlsoUUtJRQIKUUlFACmmfc5/hp2aKAEflD9Kzz1q90BXtjiqB61SEOb7qfQ/zpKc/+rj/H+dNpiFopKKBl7gUuaSikAkhwh+lRQtwakm/1RqGLrQwROKcKiMgQe9MMzdqmxVy1SZqr5zHvUqPkc07CJqKiZ8CojKwpAWaKrrOe9SLKHGO9OwBI2MVTPWrEnL4qu3WmhMc3+rj/ABptOb/VR/jTaYhaKSigZeopBzQTQIbMMoaigByanYZWmoAGJpMpDCp3E4zTDv54xVsUhXNK4FQb6miXJ5p+wDqacoA6UXGMlGOlQHdjPSrbDNN2A0CKwLYzjNPUZIIFThMU7A9KLgVpATIABVdutXHXMgNU2+8aaBjm/wBUn1P9KbSnmJfYn+lJTJCiiigZeoo3N6H86Tc/+f8A9dAhaZ91qd83tTJMjFJjRIGpC+KjzxxTMnPPNSMn6DcaRZVJ4qPdngk0hQdQaYycygdaTcG5WoNnq1LnaODQInD5p2arBjmpM8UAPXkmqDda0E+7We33qaExf+WY+p/pSCnH/VL9T/SmimIWiiigC9RVfyn9P1pRCx6kCi4WJ6ZNwo+tQkgHCMSfyouMoEUnkDJ+tACg0+PHeolNKGwakoskccUw7qVW6U7cB1pDI1LGnAA9RTgynpSEgUwGMMHim5OaCwJp0SksD2FAiZRhRWc33jWkazX+8aaExT/qh/vH+lIKcf8AUj/eP9KaKoQUUUUgL2aZM+2PHrTjUNx1WojuaS2EgUtKuO3NFzzOantY9qbj1NQzjNw3tVmYjr0pvNSYytNIqShFcilZ8jFJijFMQ5XCikaQtSbaULmgBhbGKtpIrDgYx2qnN94Y+lWYXEi5PDLxn1oewdSbINZ7jDnNXqRlVuoB+tSnYpop/wDLEf7x/pTatNACu1TgZzVd42jPzD8au6ZNhtFFFAi6OahuPvL9KnFQ3A+6azjuaS2LijCgDtVHdm4JPc4q8OlZ2cSfjWhBOV2nFBFSbdy+4pmKkoZtpMU+igQ0Cl6ClAoIzwKAIpV+UH2piMQCB3qw653KPTFVRTQpIuxv5iBu/Q06q1scOR2IqxUy3KWwtJIu9CPypaKQyjRVsxITnFFVzCsOpso3Rkd+1OoqE7FCLOFQBgc/Sqp5cketTyVGKtMlxLa8ikkTdyPvfzpVp3aqJKjFlPIxShs9qtOAU5ANQqBnpSC41QWNSgbMsRz2FSqABwBRgelFguQ4wM469ahkgy+5eAetXcD0FJtHoKYFZECjgU6p9q+g/KjavoPyqLFXIaSp9q+g/KlwPQUWC5BRU+B6CinYOY//2Q==</CardHolderPhoto><HolderSignatureImage>TU0AKgAAAAgACwEAAAMAAAABAPgAAAEBAAMAAAABADAAAAEDAAMAAAABAAQAAAEGAAMAAAABAAAAAAERAAQAAAABAAAApAEVAAMAAAABAAEAAAEWAAMAAAABADAAAAEXAAQAAAABAAABRwEaAAUAAAABAAAAlAEbAAUAAAABAAAAnAEoAAMAAAABAAIAAAAAAAAAAAAAASwAAAABAAABLAAAAAEyW1MhRLvpJfnaoGX87LRlIJSzsoMlhrwRiQz6ggQNLBAvggiti1CBEkFPawgRCxfggiWDXoIioekCI/CCI2R6LonX1CCJgZHwgWE1S4QRCCYILCO/P/wginIMFSC0q9ekQyQJQglSVes4oQRoQIK6CCqCI611pHDBAklSVLS+qRHMECQVJJf1pQmEEElQVLr6wRZcEla1wiOl0pMhggkEkl6XUVK0zaCCSSpLW1qVU1CBJUv0ybxkLNIEEkgv0hoig4IvRBBBJa9cpBnhYIEoQSSXxSkuQRIwCBUEEgkl2FmoychggWCBJfjlAzASQMsEEkk/nAwMqykhtCOdQXItxFKy4SRSpRBBhExYiAZlUYnDIECTI5iZmQYeZYZ0M6hRmRqZ0MhkM7S2QzEwEnayyGz452qskGcKgROZw4gi3JbCwQcAEAE=</HolderSignatureImage></PublicData></Body></Message></ValidationGatewayResponse>\n";
        // The activity finishes right after the assignment, and the transition matches
        // finishWithTransition.
        finish();
        overridePendingTransition(AnimRes.transitionEnter, AnimRes.transitionExit);
    }

}
