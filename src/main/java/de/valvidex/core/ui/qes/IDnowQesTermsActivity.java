/*
 * Shows a terms screen where Proceed is enabled only while the terms checkbox is ticked and a
 * network is available. Three shared fields drive this: termsAccepted, networkAvailable and
 * proceedButton. The checkbox change listener keeps termsAccepted in step with the box, a tap on
 * the terms text toggles the box, and setNetworkStatus updates networkAvailable on the UI thread.
 * The checkbox state is saved and restored when the activity is recreated. Proceed opens a
 * fragment whose answer reaches onTermsDecision, and the cancel text, close icon and back press
 * end in finishWithCancel.
 */
package de.valvidex.core.ui.qes;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.ui.BaseActivity;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.ui.component.IDnowLottieCheckBox;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.AlternativeMethodFragment;
import de.valvidex.core.ui.main.CancelDialogFragment;
import de.valvidex.core.ui.main.CameraPermissionFragment;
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

public class IDnowQesTermsActivity extends BaseActivity {

  /**
   * Not read here; onActivityResult finishes whatever the request code is.
   */
  public static final int requestCode = 0;

  public IDnowLottieCheckBox termsCheckBox;
  public IDnowPrimaryButton proceedButton;
  public TextView termsText;
  /**
   * Mirrors the checkbox. The change listener, the terms text tap, onRestoreInstanceState and
   * setTermsAccepted all write it.
   */
  public boolean termsAccepted = false;
  /**
   * Only setNetworkStatus writes it, on the UI thread. It starts false, so Proceed stays off until
   * onAvailable fires after onResume registers the callback.
   */
  private boolean networkAvailable = false;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the checkbox's own state under a key that must match the one read in
    // onRestoreInstanceState.
    outState.putBoolean("term_of_service_data", termsCheckBox.isChecked());
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // A missing key reads as false, so nothing is re-ticked.
      termsAccepted = savedInstanceState.getBoolean("term_of_service_data");

      // setChecked(false) followed by toggle() leaves the box checked per the standard checkable
      // contract, and the change listener keeps termsAccepted in step with it.
      if (termsAccepted) {
        termsCheckBox.setChecked(false);
        termsCheckBox.toggle();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before every findViewById below, or the lookups find no views.
    setContentView(LayoutRes.idnow_activity_qes_acknowledge_warranty);

    TextView headerText = findViewById(IdRes.id_qes_consent_header);
    headerText.setText("Terms & Conditions");
    IDnowCommonUtils.applyFont(this, headerText, "regular");

    TextView cancelText = findViewById(IdRes.id_cancel_button);
    cancelText.setText(Localizer.getString("idnow.platform.consent.v2.cancel"));
    IDnowCommonUtils.applyFont(this, cancelText, "regular");

    // The empty default state set must stay last, because the first matching set wins: pressed
    // text turns GRAY_2, otherwise PRIMARY.
    final int[][] states = {
      {android.R.attr.state_pressed}, // pressed
      {} // default
    };
    final int[] textColor = {
      Theme.getColor(Theme.ThemeColor.GRAY_2),
      Theme.getColor(Theme.ThemeColor.PRIMARY),
    };

    cancelText.setTextColor(new ColorStateList(states, textColor));

    termsText = findViewById(IdRes.id_terms_and_service);
    termsText.setText("I agree to the Terms of Service and Privacy Policy of Example Identity and Example Trust.");
    termsText.setTextColor(Theme.getColor(Theme.ThemeColor.TEXT));
    IDnowCommonUtils.applyFont(this, termsText, "regular");

    LottieAnimationView closeButton = findViewById(IdRes.id_dialog_close);
    AnimationHelper.setAnimation(closeButton, "animation_close.json", RawRes.animation_close);
    AnimationHelper.setColor(closeButton, "disabledState", Theme.getColor(Theme.ThemeColor.BUTTON_GREY));
    closeButton.setOnClickListener((l) -> finishWithCancel(IDnowQesTermsActivity.this, IdRes.id_qes_terms_fragment_container));
    closeButton.setContentDescription(Localizer.getString("idnow.platform.label.close"));

    termsCheckBox = findViewById(IdRes.id_check_box_phone_number);
    termsCheckBox.setContentDescription(Localizer.getString("idnow.platform.label.checkbox.unchecked"));
    AnimationHelper.setAnimation(termsCheckBox, "animation_checkbox.json", RawRes.animation_checkbox);
    // This listener uses proceedButton, which is only assigned further down; that works because no
    // change fires until onCreate has returned, for example from onRestoreInstanceState, which the
    // platform calls after onStart.
    termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      termsAccepted = isChecked;
      // Both conditions are needed: ticking the box with no network, for example checked true and
      // networkAvailable false, leaves Proceed disabled.
      proceedButton.setEnabled(isChecked && networkAvailable);
      if (isChecked) {
        termsCheckBox.setContentDescription(Localizer.getString("idnow.platform.label.checkbox.checked"));
      } else {
        termsCheckBox.setContentDescription(Localizer.getString("idnow.platform.label.checkbox.unchecked"));
      }
    });

    termsText.setOnClickListener((l) -> {
      // Trace: termsAccepted goes from false to true here, then toggle fires the change listener,
      // which sets termsAccepted to the new checked state before the line below reads it.
      termsAccepted = !termsAccepted;
      termsCheckBox.toggle();
      // Like setNetworkStatus, Proceed needs both acceptance and network.
      proceedButton.setEnabled(termsAccepted && context_networkAvailable());
    });

    proceedButton = findViewById(IdRes.id_button_proceed);
    // Starts disabled; it is enabled only when a tick and a network are both present.
    proceedButton.setEnabled(false);
    proceedButton.setText(Localizer.getString("idnow.platform.consent.v2.proceedButton"));
    proceedButton.setOnClickListener((l) -> {
      // Without acceptance, the checkbox description is changed to the hint text and announced for
      // accessibility, and no fragment opens.
      if (!termsAccepted) {
        termsCheckBox.setContentDescription(Localizer.getString("idnow.platform.label.checkbox.toast"));
        termsCheckBox.announceForAccessibility(Localizer.getString("idnow.platform.label.checkbox.toast"));
        return;
      }
      // This reason is what onTermsDecision reports when the fragment comes back cancelled.
      CameraPermissionFragment.show(this, IdRes.id_qes_terms_fragment_container, "USER_CANCELLATION_TERMS_DENIED");
    });

    cancelText.setOnClickListener((l) -> {
      finishWithCancel(IDnowQesTermsActivity.this, IdRes.id_qes_terms_fragment_container);
    });

    Theme.applyTheme(this);

    // Stored in the inherited field that registerNetworkCallback and unregisterNetworkCallback use
    // in onResume and onStop.
    networkCallback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(@androidx.annotation.NonNull Network network) {
        setNetworkStatus(IDnowQesTermsActivity.this, true);
      }

      @Override
      public void onLost(@androidx.annotation.NonNull Network network) {
        setNetworkStatus(IDnowQesTermsActivity.this, false);
        IDnowQesTermsActivity activity = IDnowQesTermsActivity.this;
        activity.showError(activity.getResources().getString(StringRes.idnow_connection_lost));
      }
    };
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result closes this screen, so the next screen replaces it.
    finish();
  }

  @Override
  public void onStart() {
    super.onStart();
    TraceLog.onStart(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    registerNetworkCallback();
  }

  @Override
  public void onStop() {

    // Unlike the name screen, no timer is used here; only the TraceLog session is closed, before
    // the callback is unregistered.
    TraceLog.onStop();
    unregisterNetworkCallback();
    super.onStop();
  }

  @Override
  public void onBackPressed() {

    Fragment cancelDialogFragment = CancelDialogFragment.find(this);
    if (cancelDialogFragment != null && cancelDialogFragment.isVisible()) {
      if (!AppConfig.get().isCancelLocked()) {
        FragmentNavigator.remove(this, CancelDialogFragment.class);
      }
      return;
    }

    Fragment resultFragment = ResultFragment.find(this);
    if (resultFragment != null && resultFragment.isVisible()) {
      // Result fragment does not allow back press
      return;
    }

    finishWithCancel(this, IdRes.id_qes_terms_fragment_container);
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    if (fragment instanceof CameraPermissionFragment) {
      CameraPermissionFragment resultFragment = (CameraPermissionFragment) fragment;
      // The fragment's answer goes to onTermsDecision, which removes the fragment and handles a
      // cancel.
      resultFragment.resultListener = this::onTermsDecision;
    } else if (fragment instanceof AlternativeMethodFragment) {
      AlternativeMethodFragment alternativeMethodFragment = (AlternativeMethodFragment) fragment;
      alternativeMethodFragment.listener = new AlternativeMethodFragment.AlternativeMethodListener() {
        @Override
        public void onTryAlternativeMethod() {
          IDnowOrchestrator.getInstance().cancelIdent2("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
          IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, "USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
          IDnowOrchestrator.getInstance().showCancelDialog(IDnowQesTermsActivity.this, IdRes.id_qes_terms_fragment_container, "USER_CANCELLATION_TRY_ALTERNATIVE_METHOD", result);
        }

        @Override
        public void onDismiss() {
          FragmentNavigator.remove(IDnowQesTermsActivity.this, AlternativeMethodFragment.class);
        }
      };
    } else if (fragment instanceof CancelDialogFragment) {
      ((CancelDialogFragment) fragment).listener = new CancelDialogFragment.CancelDialogListener() {
        @Override
        public void onClosed() {

        }

        @Override
        public void onCancelConfirmed(String reason) {
          IDnowOrchestrator.getInstance().cancelIdent2(reason);
          IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, reason);
          IDnowOrchestrator.getInstance().showCancelDialog(IDnowQesTermsActivity.this, IdRes.id_qes_terms_fragment_container, reason, result);
        }
      };
    }
  }

  /**
   * Ignores cancelReason and always reports the fixed terms-denied reason; cancelled set to false
   * only removes the fragment.
   */
  public final void onTermsDecision(Boolean cancelled, String cancelReason) {
    FragmentNavigator.remove(this, CameraPermissionFragment.class);
    if (cancelled) {
      IDnowOrchestrator.getInstance().cancelIdent2("USER_CANCELLATION_TERMS_DENIED");
      IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, "USER_CANCELLATION_TERMS_DENIED");
      IDnowOrchestrator.getInstance().showCancelDialog(this, IdRes.id_qes_terms_fragment_container, "USER_CANCELLATION_TERMS_DENIED", result);
    }
  }

  /**
   * Static and given the activity explicitly. Both fields change inside one UI-thread runnable, so
   * the enable rule sees a consistent pair: enabled true with termsAccepted false still leaves
   * Proceed off.
   */
  public static void setNetworkStatus(IDnowQesTermsActivity context, boolean enabled) {
    context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        context.networkAvailable = enabled;
        context.proceedButton.setEnabled(enabled && context.termsAccepted);
      }
    });
  }

  /**
   * Read by the terms-text listener so it applies the same rule as setNetworkStatus.
   */
  private boolean context_networkAvailable() {
    return networkAvailable;
  }

  /**
   * Changes only the field and returns its argument; the checkbox and the Proceed button are not
   * updated.
   */
  public static boolean setTermsAccepted(IDnowQesTermsActivity context, boolean termsAccepted) {
    context.termsAccepted = termsAccepted;
    return termsAccepted;
  }
}
