/*
 * Declares the pod scanner binding's view handles and view model slot. Along with the code field
 * and five buttons, it holds the camera preview, which is a fotoapparat CameraView, and the
 * PodViewFinder overlay. Subclasses implement setVm, and the static inflate and bind go through
 * the default binding component for R.layout.fragment_pod_scanner.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;
import com.aldenor.app.ui.batteryswap.podscan.PodScannerViewModel;
import com.aldenor.app.ui.batteryswap.podscan.PodViewFinder;
import io.fotoapparat.view.CameraView;

/**
 * The pod scanner: the camera with the pod's viewfinder over it, the typed code, and the buttons whose clicks reach
 * the view model (flashlight, typed code entry, hosts around, cancel, back).
 */
public abstract class FragmentPodScannerBinding extends ViewDataBinding {
  public final CameraView cameraView;

  public final PodViewFinder podPreviewOverlay;

  public final EditText codeEditText;

  public final Button flashlightButton;

  public final Button enterCodeButton;

  public final Button hostsButton;

  public final Button cancelButton;

  public final Button backButton;

  /**
   * Public and written by the subclass's setVm. getVm returns it unchanged, and it is null until
   * set.
   */
  public PodScannerViewModel mVm;

  /**
   * The parameter order is the order in which the subclass passes views out of its binding array,
   * which is not the slot order: the camera and overlay come from slots 7 and 8.
   */
  protected FragmentPodScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView,
      PodViewFinder podPreviewOverlay,
      EditText codeEditText,
      Button flashlightButton,
      Button enterCodeButton,
      Button hostsButton,
      Button cancelButton,
      Button backButton) {
    // _localFieldCount tells the base class how many observed slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.podPreviewOverlay = podPreviewOverlay;
    this.codeEditText = codeEditText;
    this.flashlightButton = flashlightButton;
    this.enterCodeButton = enterCodeButton;
    this.hostsButton = hostsButton;
    this.cancelButton = cancelButton;
    this.backButton = backButton;
  }

  public abstract void setVm(PodScannerViewModel vm);

  public PodScannerViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is false, the inflated view is not added to root, and the caller attaches
   * it.
   */
  public static FragmentPodScannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPodScannerBinding>inflateInternal(inflater, R.layout.fragment_pod_scanner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from this layout, and casts the result to this type.
   */
  public static FragmentPodScannerBinding bind(View view) {
    return (FragmentPodScannerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_pod_scanner);
  }
}
