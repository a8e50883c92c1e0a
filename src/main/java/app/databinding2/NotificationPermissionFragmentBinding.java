/*
 * Provides view binding for fragment_notification_permission. It keeps the LinearLayout root and
 * four children found by id: a title, two buttons and a progress bar. inflate builds the view tree
 * and hands it to bind, which does the lookups. Neither method sets text, visibility or listeners.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldenor.app.R;

/** Binding of fragment_notification_permission: the title, the two buttons and the progress of the notification step. */
public final class NotificationPermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ProgressBar loadingProgress;

  private NotificationPermissionFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent. The view
    // is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionFragmentBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayout, so a root of another type throws ClassCastException here.
    // Each child cast expects its id to name a view of that type.
    return new NotificationPermissionFragmentBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.titleText), (Button) rootView.findViewById(R.id.primaryButton),
        (Button) rootView.findViewById(R.id.secondaryButton), (ProgressBar) rootView.findViewById(R.id.loadingProgress));
  }
}
