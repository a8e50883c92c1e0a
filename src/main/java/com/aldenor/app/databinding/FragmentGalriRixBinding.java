/*
 * Declares the typed handle for a small fee-offer layout. It holds one text view and two buttons
 * as final fields, plus the GalriRixViewModel they show. The concrete subclass fills the fields
 * from the mapped layout and implements setViewModel, while getViewModel only returns what that
 * setter stored.
 */
package com.aldenor.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.ui.map.obz.moped.GalriRixViewModel;

/** Binding of layout fragment_relocation_fee: the fee text, the accept and the decline button. */
public abstract class FragmentGalriRixBinding extends ViewDataBinding {
  public final TextView relocationFee;
  public final Button relocationFeeAccept;
  public final Button relocationFeeDecline;

  @Bindable
  protected GalriRixViewModel mViewModel;

  protected FragmentGalriRixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView relocationFee, Button relocationFeeAccept, Button relocationFeeDecline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relocationFee = relocationFee;
    this.relocationFeeAccept = relocationFeeAccept;
    this.relocationFeeDecline = relocationFeeDecline;
  }

  public abstract void setViewModel(@Nullable GalriRixViewModel viewModel);

  @Nullable
  public GalriRixViewModel getViewModel() {
    return mViewModel;
  }
}
