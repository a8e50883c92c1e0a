/*
 * Binds a form with a text input to a FormViewModel in both directions. Model-to-view updates are
 * driven by the dirty bits that setViewModel and onChangeViewModel set and executeBindings
 * consumes. View-to-model updates flow through textListener, which copies the input field's text
 * into setPin on each edit. invalidateAll sets the setup bit, so the first pass attaches both
 * click callbacks and the text watcher. Clicks return through onCallbackClick: id 1 calls onClose
 * and id 2 starts a scan.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.password.FormViewModel;
import adapters.ViewBindingAdapters;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import callback.ClickCallback;

public class FormBindingImpl extends InputBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 5 to 9 are located by view id. Slots 0 to 4 hold the root and the four views whose
     * tags the constructor clears, and they are read from the array directly.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.startGuideline, 5);
        viewIds.put(ViewIds.bottomGuideline, 6);
        viewIds.put(ViewIds.endGuideline, 7);
        viewIds.put(ViewIds.detailText, 8);
        viewIds.put(ViewIds.subtitleText, 9);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    /**
     * Called by the text watcher attached in executeBindings whenever the input field's text
     * changes.
     */
    public InverseBindingListener textListener;
    public long dirtyFlags;

    public FormBindingImpl(DataBindingComponent bindings, final View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 10, FormBindingImpl.includes, FormBindingImpl.viewIds));
    }

    public FormBindingImpl(DataBindingComponent __internalBinding, View root, Object[] bindings) {
        super(__internalBinding, root, 1, (Guideline)bindings[5], (ImageButton)bindings[1], (Guideline)bindings[7], (TextView)bindings[3], (EditText)bindings[2], (Guideline)bindings[6], (TextView)bindings[9], (TextView)bindings[8], (OctopusButtonPrimary)bindings[4]);
        this.textListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String textTextViewValue = TextViewBindingAdapter.getTextString(FormBindingImpl.this.inputField);
                final FormViewModel viewModel = FormBindingImpl.this.viewModel;
                // Edits made while no model is set reach no model; the field keeps the text, but
                // setPin is not called.
                if (viewModel != null) {
                    viewModel.setPin(textTextViewValue);
                }
            }
        };
        // -1 marks everything dirty until invalidateAll at the end replaces it with 0x20.
        this.dirtyFlags = -1L;
        this.backButton.setTag((Object)null);
        this.titleText.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)bindings[0]).setTag((Object)null);
        this.inputField.setTag((Object)null);
        this.submitButton.setTag((Object)null);
        this.setRootTag(root);
        this.firstClickListener = (View.OnClickListener)new ClickCallback(this, 1);
        this.secondClickListener = (View.OnClickListener)new ClickCallback(this, 2);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Each value below keeps its default of false or null when viewModel is null. A pass with
        // no model therefore passes false to setVisible and writes null into the input. It also
        // disables the submit button and sets its loading state to false.
        final FormViewModel viewModel = this.viewModel;
        boolean hideButtonLoad = false;
        boolean viewModelLifecycleState = false;
        boolean viewModelShowInputLeftText = false;
        String viewModelInputLeftText = null;
        // Bit layout: 0x1 view model replaced, 0x2 pin, 0x4 failed, 0x8 ready,
        // 0x10 scanning, 0x20 full rebind; 0x3F is their union.
        if ((dirtyFlags & 0x3FL) != 0x0L) {
            // Each mask is 0x20 | 0x1 plus one property bit, so a full rebind or a new model
            // refreshes all four values, while a single property change refreshes only its own.
            // Example: a failed change sets 0x4. 0x4 & 0x25 is non-zero, but 0x4 & 0x29, 0x23 and
            // 0x31 are all zero, so only getFailed is read and only titleText's visibility is
            // updated.
            if ((dirtyFlags & 0x25L) != 0x0L && viewModel != null) {
                viewModelShowInputLeftText = viewModel.getFailed();
            }
            if ((dirtyFlags & 0x29L) != 0x0L && viewModel != null) {
                viewModelLifecycleState = viewModel.getReady();
            }
            if ((dirtyFlags & 0x23L) != 0x0L && viewModel != null) {
                viewModelInputLeftText = viewModel.getPin();
            }
            if ((dirtyFlags & 0x31L) != 0x0L && viewModel != null) {
                hideButtonLoad = viewModel.getScanning();
            }
        }

        // Bit 0x20 is only set by invalidateAll: one-time listener setup.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            this.backButton.setOnClickListener(this.firstClickListener);
            ViewBindingAdapters.setFocusable(this.inputField, true);
            // Only textListener is supplied; the three null arguments leave the other text-change
            // callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.textListener);
            this.submitButton.setOnClickListener(this.secondClickListener);
        }

        if((dirtyFlags & 0x25L)!= 0x0L){ ViewBindingAdapters.setVisible(this.titleText, viewModelShowInputLeftText); }

        if ((dirtyFlags & 0x23l) != 0x0L) {
            TextViewBindingAdapter.setText(this.inputField, viewModelInputLeftText);
        }

        if ((dirtyFlags & 0x29L) != 0x0L) {
            submitButton.setEnabled(viewModelLifecycleState);
        }

        if((dirtyFlags & 0x31L)!= 0x0L) {submitButton.setLoading(hideButtonLoad);}
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20. The listeners are attached, and since every value mask includes 0x20,
            // all four model values are reread on the next pass.
            this.dirtyFlags = 32;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean query = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((FormViewModel)variable);
        }
        else {
            query = false;
        }
        return query;
    }

    @Override
    public void setViewModel(final FormViewModel viewModel) {
        // Observes the new model in local slot 0; onFieldChange routes its notifications to
        // onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is part of every value mask, so setting a new model, or null, refreshes all four
            // views.
            this.dirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        boolean b2 = false;
        switch (localFieldId) {
            case 0: {
                b2 = this.onChangeViewModel((FormViewModel)o, fieldId);
                return b2;
            }
            default: {
                return b2;
            }
        }
    }

    public final boolean onChangeViewModel(final FormViewModel viewModel, final int propertyId) {
        // Each recognised property id sets one bit and returns true; unknown ids return false and
        // change nothing. BR.inputText maps to the 0x2 bit that rereads getPin.
        if (propertyId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }if (propertyId == BR.inputText) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }if (propertyId == BR.failed) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }if (propertyId == BR.ready) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }if (propertyId == BR.scanning) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCallbackClick(final int sourceId, final View view) {
        boolean b = false;
        switch (sourceId) {
            case 1: {
                final FormViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    b = true;
                }
                // A null model drops the close click.
                if (b) {
                    viewModel.onClose();
                    break;
                }
                break;
            }
            case 2: {
                final FormViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    b = true;
                }
                // Submit starts a scan only when none is running, so repeated taps during a scan
                // do nothing. With no model set, the tap is also ignored.
                if (b && !viewModel2.getScanning()) {
                    viewModel2.startScan();
                    break;
                }
                break;
            }
        }
    }
}
