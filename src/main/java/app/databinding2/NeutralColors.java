/*
 * Wraps the inflated fragment_group_ride_vehicle view, looks up three buttons by id and forwards
 * their clicks to an ElvoZoViewModel. The constructor is private, so inflate is the way in, and
 * this class gives the buttons listeners only in setViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldenor.app.R;

import app.prinoren.ElvoZoViewModel;

/** Binding of fragment_group_ride_vehicle: the group ride's vehicle sheet and the view model's buttons. */
public final class NeutralColors implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button groupRideAddVehicleButton;

  @NonNull
  public final Button groupRideLearnMoreButton;

  @NonNull
  public final Button groupRideCloseButton;

  @Nullable
  private ElvoZoViewModel mViewModel;

  private NeutralColors(@NonNull View rootView) {
    this.rootView = rootView;
    this.groupRideAddVehicleButton = rootView.findViewById(R.id.groupRideAddVehicleButton);
    this.groupRideLearnMoreButton = rootView.findViewById(R.id.groupRideLearnMoreButton);
    this.groupRideCloseButton = rootView.findViewById(R.id.groupRideCloseButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The buttons call the view model; the title names its vehicle, once the sheet has set it. */
  public void setViewModel(@Nullable ElvoZoViewModel viewModel) {
    mViewModel = viewModel;
    // Each listener reads mViewModel when clicked, not when set. A later setViewModel call
    // therefore redirects the clicks, and a null view model turns them into no-ops.
    groupRideAddVehicleButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.addVehicle(); });
    groupRideLearnMoreButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onLearnMoreClicked(); });
    groupRideCloseButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onCloseClicked(); });
  }

  @Nullable
  public ElvoZoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NeutralColors inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the view layout params built from parent.
    // The view is then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_ride_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new NeutralColors(root);
  }
}
