/*
 * Consent screen shown before identification. When recording is enabled in the session config and
 * a new VideoRecorder has no media recorder, it only clears the content container and shows
 * RecordingConsentFragment. Otherwise it builds the privacy and video-recording check boxes, the
 * policy links, a proceed button that starts disabled, a cancel text and a close button, and wires
 * each to a listener class. Fragments attached later get their listeners in onAttachFragment, and
 * every cancellation goes through cancelIdentification. A network callback built in onCreate is
 * registered in onResume and unregistered in onStop, and the check box states survive recreation
 * through the saved instance state.
 */
package de.valvidex.core.ui.consent;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.capture.video.VideoRecorder;
import de.valvidex.core.ui.BaseActivity;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.ui.component.IDnowLottieCheckBox;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.AlternativeMethodFragment;
import de.valvidex.core.ui.main.CancelDialogFragment;
import de.valvidex.core.ui.main.CameraPermissionFragment;
import de.valvidex.core.ui.main.RecordingConsentFragment;
import de.valvidex.core.ui.main.ResultFragment;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Localizer;
import de.valvidex.core.util.TraceLog;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.RawRes;
import de.valvidex.render.StringRes;

/**
 * Privacy & TNC acceptance activity
 */
public class IDnowPrivacyActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public IDnowLottieCheckBox privacyCheckBox;
    public TextView privacyText;
    public IDnowLottieCheckBox videoRecCheckBox;
    public TextView videoRecText;
    public IDnowPrimaryButton proceedButton;
    public TextView privacyLink;
    public TextView termsLink;
    /**
     * Set through the static setters below; videoRecChecked is also forced true when recording is
     * off and the video box is hidden.
     */
    public boolean privacyChecked;
    public boolean videoRecChecked;

    /**
     * Returns the value it stores, so a caller can use the assignment as an expression.
     */
    public static boolean setVideoRecChecked(IDnowPrivacyActivity activity, boolean checked) {
        activity.videoRecChecked = checked;
        return checked;
    }

    public static void notifyNetworkState(IDnowPrivacyActivity activity, boolean available) {
        // ConnectivityManager delivers network callbacks off the main thread, so the state change
        // is posted to the UI thread.
        activity.runOnUiThread(new NetworkStateRunnable(activity, available));
    }

    public static boolean setPrivacyChecked(IDnowPrivacyActivity activity, boolean checked) {
        activity.privacyChecked = checked;
        return checked;
    }

    public void cancelIdentification(String cancelId) {
        // Cancels with the given reason id first, then shows the cancel dialog in the content
        // container with a CANCELLED result carrying the same id.
        IDnowOrchestrator.getInstance().cancelIdent2(cancelId);
        IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.CANCELLED, cancelId);
        IDnowOrchestrator.getInstance().showCancelDialog(IDnowPrivacyActivity.this, IdRes.CONTENT_CONTAINER, cancelId, idnowResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned activity result, whatever its codes, ends this screen.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called for every fragment attached to this activity, including ones the system
        // re-attaches after recreation, so restored fragments get their listeners again too.
        if (fragment instanceof CameraPermissionFragment) {
            CameraPermissionFragment permissionFragment = (CameraPermissionFragment) fragment;
            // The permission fragment's result goes to onTermsResult.
            permissionFragment.resultListener = this::onTermsResult;
        } else if (fragment instanceof AlternativeMethodFragment) {
            final AlternativeMethodFragment alternativeMethodFragment = (AlternativeMethodFragment) fragment;
            alternativeMethodFragment.listener = new AlternativeMethodFragment.AlternativeMethodListener() {
                @Override
                public void onTryAlternativeMethod() {
                    // Choosing another method ends this identification with a fixed reason id.
                    cancelIdentification("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
                }

                @Override
                public void onDismiss() {
                    // Dismissing only removes the fragment and leaves the identification running.
                    FragmentNavigator.remove(IDnowPrivacyActivity.this, AlternativeMethodFragment.class);
                }
            };
        } else if (fragment instanceof CancelDialogFragment) {
            CancelDialogFragment cancelDialogFragment = (CancelDialogFragment) fragment;
            cancelDialogFragment.listener = new CancelDialogFragment.CancelDialogListener() {
                @Override
                public void onClosed() {
                }

                @Override
                public void onCancelConfirmed(String reasonId) {
                    // The reason chosen in the dialog is passed on as the cancel id.
                    cancelIdentification(reasonId);
                }
            };
        }
    }

    @Override
    public void onBackPressed() {
        Fragment cancelFragment = CancelDialogFragment.find(IDnowPrivacyActivity.this);
        // Back with the cancel dialog visible closes it unless cancelling is locked in the config,
        // and never goes further.
        if (cancelFragment != null && cancelFragment.isVisible()) {
            if (!AppConfig.get().isCancelLocked()) {
                FragmentNavigator.remove(IDnowPrivacyActivity.this, CancelDialogFragment.class);
            }
            return;
        }

        Fragment resultFragment = ResultFragment.find(IDnowPrivacyActivity.this);
        // Back is ignored while the result screen is visible.
        if (resultFragment != null && resultFragment.isVisible()) {
            return;
        }

        // Any other back press cancels the flow.
        finishWithCancel(this, IdRes.CONTENT_CONTAINER);
        TraceLog.log("TnC_Cancel Button");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.PRIVACY_LAYOUT);

        // Go straight to the recording consent screen when video recording is enabled and no recorder is set up
        if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.isEnabled()
                && new VideoRecorder(IDnowPrivacyActivity.this).mediaRecorder == null) {

            ((ViewGroup) findViewById(IdRes.CONTENT_CONTAINER)).removeAllViews();
            Bundle arguments = new Bundle();
            arguments.putInt("fragment_type", 0);
            FragmentNavigator.show(IDnowPrivacyActivity.this, IdRes.CONTENT_CONTAINER, RecordingConsentFragment.class, arguments, true, 0, 0);
            // Returning here skips all the view setup below: the check boxes and links stay unset,
            // no network callback is built and the TnC timer is never started.
            return;
        }

        TraceLog.startTimer("TS_TnC Screen");
        TraceLog.log("TnC Screen shown");

        proceedButton = findViewById(IdRes.PRIMARY_BUTTON);
        // IDnowPrimaryButton.setEnabled(false) gives it the disabled tint and makes it
        // unclickable.
        proceedButton.setEnabled(false);

        TextView textView = findViewById(IdRes.HEADER_TEXT);
        textView.setText(Localizer.getString("idnow.platform.consent.v2.header"));
        IDnowCommonUtils.applyFont(IDnowPrivacyActivity.this, textView, "regular");

        TextView text = findViewById(IdRes.CANCEL_TEXT);
        text.setText(Localizer.getString("idnow.platform.consent.v2.cancel"));
        IDnowCommonUtils.applyFont(IDnowPrivacyActivity.this, text, "regular");
        // The pressed entry must come before the empty one, because an empty state set matches
        // every state and, listed first, would hide the pressed colour. For example, pressed gives
        // GRAY_2 and any other state gives PRIMARY.
        int[][] stateColors = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        text.setTextColor(new ColorStateList(stateColors, new int[]{Theme.getColor(Theme.ThemeColor.GRAY_2), Theme.getColor(Theme.ThemeColor.PRIMARY)}));

        LottieAnimationView closeButton = findViewById(IdRes.CLOSE_BUTTON);
        AnimationHelper.setAnimation(closeButton, "animation_close.json", RawRes.animation_close);
        // Colours the close icon's "disabledState" layers grey.
        AnimationHelper.setColor(closeButton, "disabledState", Theme.getColor(Theme.ThemeColor.BUTTON_GREY));

        closeButton.setOnClickListener(new CloseClickListener(IDnowPrivacyActivity.this));
        closeButton.setContentDescription(Localizer.getString("idnow.platform.label.close"));

        privacyLink = findViewById(IdRes.TERMS_LINK);
        privacyLink.setPaintFlags(privacyLink.getPaintFlags());
        privacyLink.setTextColor(Theme.getColor(Theme.ThemeColor.PRIMARY));

        termsLink = findViewById(IdRes.PRIVACY_LINK);
        termsLink.setPaintFlags(termsLink.getPaintFlags());
        termsLink.setTextColor(Theme.getColor(Theme.ThemeColor.PRIMARY));

        privacyCheckBox = findViewById(IdRes.PRIVACY_CHECKBOX);
        privacyCheckBox.setContentDescription(Localizer.getString("idnow.platform.label.checkbox.unchecked"));
        AnimationHelper.setAnimation(privacyCheckBox, "animation_checkbox.json", RawRes.animation_checkbox);
        privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckedListener(IDnowPrivacyActivity.this));

        privacyText = findViewById(IdRes.PRIVACY_TEXT);
        privacyText.setText(Localizer.getString("idnow.platform.consent.v2.message"));
        privacyText.setTextColor(Theme.getColor(Theme.ThemeColor.TEXT));

        videoRecCheckBox = findViewById(IdRes.VIDEO_REC_CHECKBOX);
        videoRecCheckBox.setContentDescription(Localizer.getString("idnow.platform.label.checkbox.unchecked"));
        AnimationHelper.setAnimation(videoRecCheckBox, "animation_checkbox.json", RawRes.animation_checkbox);
        videoRecCheckBox.setOnCheckedChangeListener(new VideoRecCheckedListener(IDnowPrivacyActivity.this));

        videoRecText = findViewById(IdRes.VIDEO_REC_TEXT);
        videoRecText.setTextColor(Theme.getColor(Theme.ThemeColor.TEXT));

        if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.isEnabled()) {
            videoRecText.setText(Localizer.getStringOrDefault("idnow.platform.recording.consent.message",
                    "I give my consent to record video of steps in the identification process for the purpose of compliance with local regulations."));
        } else {
            // With recording off, the video box is hidden and counted as accepted, so only the
            // privacy consent remains to be given.
            videoRecCheckBox.setVisibility(View.GONE);
            videoRecText.setVisibility(View.GONE);
            videoRecChecked = true;
        }

        privacyText.setOnClickListener(new PrivacyTextClickListener(IDnowPrivacyActivity.this));
        videoRecText.setOnClickListener(new VideoRecTextClickListener(IDnowPrivacyActivity.this));
        privacyLink.setOnClickListener(new PrivacyLinkClickListener(IDnowPrivacyActivity.this));
        termsLink.setOnClickListener(new TermsLinkClickListener(IDnowPrivacyActivity.this));

        proceedButton.setText(Localizer.getString("idnow.platform.consent.v2.proceedButton"));
        proceedButton.setOnClickListener(new ProceedClickListener(IDnowPrivacyActivity.this));
        text.setOnClickListener(new CancelClickListener(IDnowPrivacyActivity.this));

        Theme.applyTheme(IDnowPrivacyActivity.this);
        final String terms = Localizer.getString("idnow.platform.consent.v2.terms");
        final String privacy = Localizer.getString("idnow.platform.consent.v2.privacyPolicy");
        privacyLink.setText(privacy);
        termsLink.setText(terms);
        IDnowCommonUtils.applyFont(IDnowPrivacyActivity.this, privacyText, "regular");
        IDnowCommonUtils.applyFont(IDnowPrivacyActivity.this, videoRecText, "regular");
        IDnowCommonUtils.applyFont(IDnowPrivacyActivity.this, privacyLink, "regular");
        IDnowCommonUtils.applyFont(IDnowPrivacyActivity.this, termsLink, "regular");

        // Kept for registration in onResume; a lost network also shows the connection-lost error
        // on top of the state update.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                IDnowPrivacyActivity.notifyNetworkState(IDnowPrivacyActivity.this, true);
            }

            @Override
            public void onLost(Network network) {
                IDnowPrivacyActivity.notifyNetworkState(IDnowPrivacyActivity.this, false);
                showError(getResources().getString(StringRes.idnow_connection_lost));
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer started when the consent screen was shown.
        TraceLog.stopTimer("TS_TnC Screen");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Runs after onCreate has built the views. When saving was skipped the keys are absent
            // and getBoolean yields false, so neither box is touched.
            privacyChecked = savedInstanceState.getBoolean("privacy_checkbox_data");
            if (privacyChecked) {
                // setChecked(false) followed by toggle leaves the box checked and reports true,
                // so the box, the field and the listener agree on the restored state.
                privacyCheckBox.setChecked(false);
                // The listener hears false at once from setChecked(false) and true only when the
                // check animation ends.
                privacyCheckBox.toggle();
            }
            // A box left unchecked keeps the value onCreate gave, which is true while the box is
            // hidden because recording is off.
            if (savedInstanceState.getBoolean("videorec_checkbox_data")) {
                // The field is set directly because the box's listener reports true only after its
                // animation finishes.
                videoRecChecked = true;
                videoRecCheckBox.setChecked(false);
                videoRecCheckBox.toggle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerNetworkCallback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The check boxes are not set up when the recording consent screen was shown directly
        if (privacyCheckBox != null && videoRecCheckBox != null) {
            // Saves the boxes' own checked flags, which are true from the moment checking starts,
            // even before the animation ends.
            outState.putBoolean("privacy_checkbox_data", privacyCheckBox.isChecked());
            outState.putBoolean("videorec_checkbox_data", videoRecCheckBox.isChecked());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TraceLog.onStart(IDnowPrivacyActivity.this);
    }

    @Override
    public void onStop() {
        TraceLog.onStop();
        // Unregisters before super.onStop, pairing with the registration in onResume.
        unregisterNetworkCallback();
        super.onStop();
    }

    public final void onTermsResult(Boolean resultCode, String cancelId) {
        // The permission fragment is removed whatever the answer; a false result leaves the user
        // on this screen.
        FragmentNavigator.remove(IDnowPrivacyActivity.this, CameraPermissionFragment.class);
        if (resultCode) {
            // Terms denied
            cancelIdentification("USER_CANCELLATION_TERMS_DENIED");
        }
    }
}
