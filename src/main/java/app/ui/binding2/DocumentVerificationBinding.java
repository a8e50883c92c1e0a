/*
 * Holds the frame layout of the document verification screen and the bindable presenter slot. A
 * subclass supplies the view and implements setViewModel, the only writer of mViewModel, which
 * getViewModel returns.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aldenor.documentverification.ui.DocumentVerificationPresenter;

public abstract class DocumentVerificationBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    @Bindable
    protected DocumentVerificationPresenter mViewModel;

    public DocumentVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

    public abstract void setViewModel(DocumentVerificationPresenter viewModel);

    public DocumentVerificationPresenter getViewModel() {
        return mViewModel;
    }
}
