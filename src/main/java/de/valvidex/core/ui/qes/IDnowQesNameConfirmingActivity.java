/*
 * Shows a screen where the user checks the full name stored in the session config before signing
 * continues. initViews builds the views once in onCreate, and the confirm button starts disabled.
 * Only the network callback, registered in onResume and unregistered in onStop, turns that button
 * on or off. Confirming launches either the privacy consent activity or the main activity,
 * depending on a config flag, and then finishes. Rejecting the name opens a fragment whose result
 * listener, wired in onAttachFragment, cancels the ident and shows the cancel dialog; the close
 * icon and back press end in finishWithCancel.
 */
package de.valvidex.core.ui.qes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.ui.BaseActivity;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.ui.IDnowActivity;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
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

public class IDnowQesNameConfirmingActivity extends BaseActivity {

  /**
   * Same value as the literal 0 that onConfirmed passes to startActivityForResult, and
   * onActivityResult ignores the request code anyway.
   */
  public static final int requestCode = 0;

  /**
   * Public so the network callback's runnables can reach it; after initViews only onAvailable and
   * onLost change its enabled state.
   */
  public IDnowPrimaryButton confirmButton;

  /**
   * Must run after setContentView because every view is looked up by id, and before the network
   * callback is built, since that callback uses confirmButton.
   */
  public final void initViews() {

    LottieAnimationView closeButton = findViewById(IdRes.id_dialog_close);
    AnimationHelper.setAnimation(closeButton, "animation_close.json", RawRes.animation_close);
    AnimationHelper.setColor(closeButton, "disabledState", Theme.getColor(Theme.ThemeColor.BUTTON_GREY));
    // Uses the same fragment container as onBackPressed, so closing and going back cancel the same
    // way.
    closeButton.setOnClickListener((l) -> finishWithCancel(IDnowQesNameConfirmingActivity.this, IdRes.id_nfc_ident_fragment_container));
    closeButton.setContentDescription(Localizer.getString("idnow.platform.label.close"));

    TextView headerText = findViewById(IdRes.id_qes_header);
    // The OrDefault variant shows the English fallback when the key is missing, whereas the close
    // description uses getString, which has no fallback.
    headerText.setText(Localizer.getStringOrDefault("idnow.platform.qes.contract.nameConfirmation.header", "Confirm to continue"));
    IDnowCommonUtils.applyFont(this, headerText, "regular");

    TextView messageText = findViewById(IdRes.id_message);
    messageText.setText(Localizer.getStringOrDefault("idnow.platform.qes.contract.nameConfirmation.message", "To begin the signing process, please ensure the name is correct."));
    messageText.setTextColor(Theme.getColor(Theme.ThemeColor.TEXT));
    IDnowCommonUtils.applyFont(this, messageText, "regular");

    TextView nameLabelText = findViewById(IdRes.id_name_label);
    nameLabelText.setText(Localizer.getStringOrDefault("idnow.platform.qes.contract.nameConfirmation.nameLabel", "Name"));
    nameLabelText.setTextColor(Theme.getColor(Theme.ThemeColor.GRAY_2));
    IDnowCommonUtils.applyFont(this, nameLabelText, "regular");

    TextView nameText = findViewById(IdRes.id_name);
    SessionConfig currentConfig = SessionConfig.getInstance();
    nameText.setText(currentConfig.fullName);
    nameText.setTextColor(Theme.getColor(Theme.ThemeColor.TEXT));
    IDnowCommonUtils.applyFont(this, nameText, "bold");

    confirmButton = findViewById(IdRes.id_confirm_button);
    // Kept off until the network callback reports an available network, so the user cannot confirm
    // while offline.
    confirmButton.setEnabled(false);
    confirmButton.setText(Localizer.getStringOrDefault("idnow.platform.qes.contract.nameConfirmation.confirmButton", "Confirm"));
    confirmButton.setOnClickListener((l) -> {
      TraceLog.log("Confirm name_Confirm Button");
      IDnowQesNameConfirmingActivity.this.onConfirmed();
    });

    TextView incorrectDetailsText = findViewById(IdRes.id_incorrect_details_button);
    incorrectDetailsText.setText(Localizer.getStringOrDefault("idnow.platform.qes.contract.nameConfirmation.incorrectDetailsButton", "Details incorrect?"));
    incorrectDetailsText.setTextColor(Theme.getColor(Theme.ThemeColor.PRIMARY));
    IDnowCommonUtils.applyFont(this, incorrectDetailsText, "regular");
    // ColorStateList takes the first state set that matches and an empty set matches everything,
    // so the default must come last: pressed gives GRAY_2, otherwise PRIMARY. This replaces the
    // plain PRIMARY colour set a few lines above.
    int[][] states = new int[][]{
      new int[]{android.R.attr.state_pressed}, // pressed
      new int[]{} // default
    };
    int[] textColor = new int[]{
      Theme.getColor(Theme.ThemeColor.GRAY_2),
      Theme.getColor(Theme.ThemeColor.PRIMARY),
    };

    incorrectDetailsText.setTextColor(new ColorStateList(states, textColor));

    incorrectDetailsText.setOnClickListener(this::onIncorrectDetailsClick);

    // Runs last, after the per-view colours and fonts are set.
    Theme.applyTheme(this);
  }

  private void onConfirmed() {
    Intent nextActivityIntent;

    // When the orchestrator holds an activity, that activity starts the next screen so the result
    // goes back to it; otherwise this activity starts it and handles the result itself.
    Activity mainActivity = IDnowOrchestrator.getInstance().activity;
    Boolean privacyEnabled = AppConfig.get().consentScreen;
    // A null flag counts as disabled, which also keeps the unboxing from failing.
    if (privacyEnabled != null && privacyEnabled) {
      nextActivityIntent = new Intent(this, IDnowPrivacyActivity.class);
    } else {
      nextActivityIntent = new Intent(this, IDnowActivity.class);
    }


    if (mainActivity != null) {
      mainActivity.startActivityForResult(nextActivityIntent, 0);
    } else {
      this.startActivityForResult(nextActivityIntent, 0);
    }
    // Finishes right after launching, so this screen does not stay on the back stack behind the
    // next one.
    finish();

  }

  private void onIncorrectDetailsClick(View view) {
    TraceLog.log("Confirm name_Details incorrect Button");
    // The reason string goes to the fragment, and its answer comes back through the resultListener
    // set in onAttachFragment.
    CameraPermissionFragment.show(this, IdRes.id_nfc_ident_fragment_container, "USER_CANCELLATION_ESIGNING_NAME_CONFIRMATION_REJECTED");
  }

  /**
   * Removes the fragment on every outcome; cancelled set to false only dismisses it and leaves the
   * screen as it was.
   */
  public final void onNameConfirmationResult(Boolean cancelled, String cancelReason) {
    FragmentNavigator.remove(this, CameraPermissionFragment.class);
    if (cancelled) {
      // The ident is cancelled before the dialog is shown, and the same reason is passed to both
      // the cancel call and the CANCELLED result.
      IDnowOrchestrator.getInstance().cancelIdent2(cancelReason);
      IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, cancelReason);
      IDnowOrchestrator.getInstance().showCancelDialog(this, IdRes.id_nfc_ident_fragment_container, cancelReason, result);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.idnow_activity_qes_confirm_name);
    initViews();

    // The callback is stored in the inherited field that registerNetworkCallback uses; its methods
    // post to the UI thread because they are not called on it.
    networkCallback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(@androidx.annotation.NonNull Network network) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            IDnowQesNameConfirmingActivity.this.confirmButton.setEnabled(true);
          }
        });
      }

      @Override
      public void onLost(@androidx.annotation.NonNull Network network) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            IDnowQesNameConfirmingActivity.this.confirmButton.setEnabled(false);
          }
        });
        showError(getResources().getString(StringRes.idnow_connection_lost));
      }
    };
  }

  @Override
  public void onStart() {
    super.onStart();

    TraceLog.onStart(this);

    TraceLog.log("Confirm name screen shown");
    // The timer name must match the one stopped in onStop exactly, or that timer is never closed.
    TraceLog.startTimer("TS_Confirm name Screen");
  }

  @Override
  public void onResume() {
    super.onResume();

    registerNetworkCallback();

  }

  @Override
  public void onStop() {
    String timingEventName = "TS_Confirm name Screen";
    TraceLog.stopTimer(timingEventName);

    TraceLog.onStop();

    // Unregisters before super.onStop, pairing with the registration in onResume.
    unregisterNetworkCallback();

    super.onStop();
  }

  @Override
  public void onBackPressed() {

    // While the cancel dialog is visible, back closes it unless cancelling is locked, and in
    // neither case does it leave the screen.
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

    // Reached only when neither the cancel dialog nor the result fragment is visible.
    finishWithCancel(this, IdRes.id_nfc_ident_fragment_container);
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    // Listeners are set each time a fragment attaches, so a fragment that attaches again gets them
    // again.
    if (fragment instanceof CameraPermissionFragment) {
      CameraPermissionFragment resultFragment = (CameraPermissionFragment) fragment;
      resultFragment.resultListener = this::onNameConfirmationResult;
    } else if (fragment instanceof AlternativeMethodFragment) {
      AlternativeMethodFragment alternativeMethodFragment = (AlternativeMethodFragment) fragment;
      alternativeMethodFragment.listener = new AlternativeMethodFragment.AlternativeMethodListener() {
        @Override
        public void onTryAlternativeMethod() {
          IDnowOrchestrator.getInstance().cancelIdent2("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
          IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, "USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
          IDnowOrchestrator.getInstance().showCancelDialog(IDnowQesNameConfirmingActivity.this, IdRes.id_nfc_ident_fragment_container, "USER_CANCELLATION_TRY_ALTERNATIVE_METHOD", result);
        }

        @Override
        public void onDismiss() {
          FragmentNavigator.remove(IDnowQesNameConfirmingActivity.this, AlternativeMethodFragment.class);
        }
      };
    } else if (fragment instanceof CancelDialogFragment) {
      ((CancelDialogFragment) fragment).listener = new CancelDialogFragment.CancelDialogListener() {
        // Closing the dialog needs no action here; the screen stays as it is.
        @Override
        public void onClosed() {

        }

        @Override
        public void onCancelConfirmed(String reason) {
          IDnowOrchestrator.getInstance().cancelIdent2(reason);
          IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, reason);
          IDnowOrchestrator.getInstance().showCancelDialog(IDnowQesNameConfirmingActivity.this, IdRes.id_nfc_ident_fragment_container, reason, result);
        }
      };
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result, whatever its codes, closes this screen.
    super.onActivityResult(requestCode, resultCode, data);
    finish();
  }
}
