/*
 * Plain view binding for the cancel reservation sheet. inflate builds the view, and bind looks up
 * the two buttons under the root and keeps the root as a LinearLayout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.featureflags2.LayoutIds;

/** Binding of fragment_cancel_reservation: the confirm and close buttons of the cancel reservation sheet. */
public final class CancelReservationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  private CancelReservationDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelReservationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, so the parent's layout params apply; the view
    // is attached below only when asked.
    View root = inflater.inflate(LayoutIds.fragment_cancel_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelReservationDialogBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so the layout's root must be one; both buttons are found
    // by id under it.
    return new CancelReservationDialogBinding((LinearLayout) rootView,
        (Button) rootView.findViewById(com.aldenor.app.R.id.closeButton), (Button) rootView.findViewById(com.aldenor.app.R.id.confirmButton));
  }
}
