/*
 * Abstract binding for fragment_camera_permission, holding its allow and close buttons and the
 * CameraPermissionViewModel that a subclass stores through setVm. The three-argument inflate
 * forwards to the deprecated four-argument one with the default binding component, and that one
 * calls inflateInternal.
 */
package com.aldenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;

import qrscanner.CameraPermissionViewModel;

/**
 * The camera permission screen: its allow and close buttons, and the view model their clicks reach.
 */
public abstract class FragmentCameraPermissionBinding extends ViewDataBinding {
  public final Button allowButton;

  public final Button closeButton;

  public CameraPermissionViewModel mVm;

  protected FragmentCameraPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button allowButton, Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowButton = allowButton;
    this.closeButton = closeButton;
  }

  public abstract void setVm(CameraPermissionViewModel vm);

  public CameraPermissionViewModel getVm() {
    // null until setVm stores a model.
    return mVm;
  }

  public static FragmentCameraPermissionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers of this overload never supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument inflate still goes through this overload, so removing it breaks that path.
   */
  @Deprecated
  public static FragmentCameraPermissionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // component is typed Object and handed straight to inflateInternal, which returns the binding
    // for the inflated fragment_camera_permission root.
    return ViewDataBinding.<FragmentCameraPermissionBinding>inflateInternal(inflater, R.layout.fragment_camera_permission, root, attachToRoot, component);
  }
}
