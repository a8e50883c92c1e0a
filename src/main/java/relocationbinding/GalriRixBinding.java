/*
 * Holds the views the implementation passes up and the bound view model. setViewModel is abstract
 * so the subclass can register the model for change notifications before storing it in mViewModel,
 * which getViewModel returns and which is null until set.
 */
package relocationbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.galririx.ui.GalriRixViewModel;

/** Binding of layout fragment_galri_rix: the fee text, the confirm and the decline button. */
public abstract class GalriRixBinding extends ViewDataBinding {
  public final TextView galriRixFee;
  public final Button galriRixConfirm;
  public final Button galriRixDecline;

  @Bindable
  protected GalriRixViewModel mViewModel;

  protected GalriRixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button galriRixConfirm, Button galriRixDecline, TextView galriRixFee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galriRixConfirm = galriRixConfirm;
    this.galriRixDecline = galriRixDecline;
    this.galriRixFee = galriRixFee;
  }

  /**
   * Implementations must also assign mViewModel, because getViewModel reads only that field.
   */
  public abstract void setViewModel(@Nullable GalriRixViewModel viewModel);

  @Nullable
  public GalriRixViewModel getViewModel() {
    return mViewModel;
  }
}
