/*
 * Abstract binding base for the contact support layout. It holds the back button, the call button,
 * the progress bar and the view model variable, and the subclass binds them. inflate uses the
 * default binding component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.R;

import contact.support.ContactSupportViewModel;

public abstract class FragmentContactSupportBinding extends ViewDataBinding {
    /**
     * The subclass passes these views from its mapped bindings in the order back, call, progress.
     */
    @NonNull
    public final Button backButton;

    @NonNull
    public final Button callButton;

    @NonNull
    public final ProgressBar progress;

    @Bindable
    protected ContactSupportViewModel mViewModel;

    protected FragmentContactSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backButton, Button callButton, ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.callButton = callButton;
        this.progress = progress;
    }

    /**
     * The subclass implements this and also observes the model for loading changes.
     */
    public abstract void setViewModel(@Nullable ContactSupportViewModel viewModel);

    /**
     * Returns null until setViewModel is called.
     */
    @Nullable
    public ContactSupportViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentContactSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentContactSupportBinding>inflateInternal(inflater, R.layout.fragment_contact_support, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
