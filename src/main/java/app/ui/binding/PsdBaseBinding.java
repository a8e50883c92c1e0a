/*
 * Base binding for a layout with one progress bar. It exposes the bar and a mutable model field,
 * whose storage and observation a subclass defines in setModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.payment.ui.psd2.Psd2Model;

public abstract class PsdBaseBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    public Psd2Model model;

    public PsdBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    public abstract void setModel(@Nullable Psd2Model psd2Model);

}
