/*
 * View binding for fragment_gallaro_loading that keeps only the root view and a view model
 * reference the caller can set and read back.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.featureflags2.LayoutIds;
import app.gallaro.loading.EndRideLoadingViewModel;

/** Binding of fragment_gallaro_loading: the end ride loading screen and the view model it shows. */
public final class EndRideLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  private EndRideLoadingViewModel mViewModel;

  private EndRideLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the reference for getViewModel; this class reads nothing else from it.
   */
  public void setViewModel(@Nullable EndRideLoadingViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public EndRideLoadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EndRideLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params and attached by hand only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_gallaro_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new EndRideLoadingBinding(root);
  }
}
