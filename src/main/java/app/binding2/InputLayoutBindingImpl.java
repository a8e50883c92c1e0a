/*
 * Keeps the input screen and an InputViewModel in step in both directions. Observable changes on
 * the model arrive through onFieldChange, which sets one bit per property in mDirtyFlags.
 * executeBindings then reads and clears the flags and refreshes only the views whose masks overlap
 * them. invalidateAll's 0x40 bit also installs auto focus, text watchers and click listeners.
 * Edits flow back through inputWatcher and helperWatcher into the model's setters, and clicks
 * arrive in onBindingClick by listener index.
 */
package app.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.bindingadapters.TextBindingAdapter;
import app.bindingadapters.ViewBackgroundAdapter;
import app.colors.ColorRes;
import app.content.DrawableLoader;
import app.resources3.DrawableIds;
import app.input.InputViewModel;
import app.listener.BindingClickListener;
import app.resources.ThemeColorIds;
import app.viewadapters.ViewAdapters;
import app.viewadapters.ViewBindingAdapters;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

public class InputLayoutBindingImpl extends InputLayoutBinding implements BindingClickListener.ClickListenerOwner {

    /**
     * Bit map: 0x1 means the model was replaced or wholly changed, 0x2 inputValid, 0x4 inputText,
     * 0x8 secondaryText, 0x10 buttonEnabled, 0x20 loading and 0x40 full invalidation. The value is
     * all ones until the constructor's invalidateAll sets it to 0x40.
     */
    public long mDirtyFlags = -1L;

    public InputLayoutBindingImpl(DataBindingComponent component, View root) {
        // Seven slots, 0 to 6. Slots 5 and 6 come from viewsWithIds; the rest are the root and the
        // views whose tags the constructor clears.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, InputLayoutBindingImpl.includedLayouts, InputLayoutBindingImpl.viewsWithIds));
    }

    public InputLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order for the super constructor: 6 titleText, 2 inputField, 3 errorText, 5
        // helperText, 1 navBar and 4 primaryButton.
        super(component, root, 1, (OctopusText) bindings[6], (EditText) bindings[2], (OctopusText) bindings[3], (OctopusText) bindings[5], (OctopusNavBar) bindings[1], (OctopusButtonPrimary) bindings[4]);
        this.inputField.setTag(null);
        this.errorText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navBar.setTag(null);
        this.primaryButton.setTag(null);
        this.setRootTag(root);
        // executeBindings puts index 2 on primaryButton and index 1 on the nav bar action.
        this.backClickListener = new BindingClickListener(this, 2);
        this.submitClickListener = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // These defaults are used when the model is null or a mask is not hit. Each value is
        // written to its view only under the same mask that computed it, so an uncomputed default
        // never overwrites a view.
        boolean errorVisible = false;          // 0x43
        boolean inputValid = false;            // 0x43
        String secondaryText = null;           // 0x49
        Drawable drawable = null;              // 0x43
        boolean buttonEnabled = false;         // 0x51
        int textColor = 0;                     // 0x43
        boolean loading = false;               // 0x61
        String inputText = null;               // 0x45
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        InputViewModel viewModel = this.viewModel;
        // 0x7f covers all seven bits. Each mask below pairs one property bit with 0x1 and 0x40, so
        // replacing the model or invalidating rereads every property. Example: after setViewModel
        // on a fresh binding the flags are 0x41, which hits every mask.
        if ((dirtyFlags & 0x7fL) != 0) {

            if (((dirtyFlags & 0x49L) != 0) && viewModel != null) {
                secondaryText = viewModel.getSecondaryText();
            }

            // Validity drives three outputs at once. With a null model inputValid stays false, so
            // the field gets the invalid background and text color and the error text is shown.
            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    inputValid = viewModel.isInputValid();
                }

                if ((dirtyFlags & 0x43L) != 0) {
                    if (inputValid) {
                        dirtyFlags |= 0x100L | 0x400L;
                    } else {
                        dirtyFlags |= 0x80L | 0x200L;
                    }
                }

                drawable = DrawableLoader.getDrawable(this.inputField.getContext(), inputValid ? DrawableIds.inputBackgroundValid : DrawableIds.inputBackgroundInvalid);
                textColor = ViewDataBinding.getColorFromResource(this.inputField, inputValid ? ColorRes.validText : ThemeColorIds.invalidText);
                errorVisible = !inputValid;
            }

            if (((dirtyFlags & 0x51L) != 0) && viewModel != null) {
                buttonEnabled = viewModel.isButtonEnabled();
            }

            if (((dirtyFlags & 0x61L) != 0) && viewModel != null) {
                loading = viewModel.isLoading();
            }

            if (((dirtyFlags & 0x45L) != 0) && viewModel != null) {
                inputText = viewModel.getInputText();
            }
        }
        // Views are written only after all values are read. Example: a lone loading change gives
        // 0x20, which matches only 0x61, so only primaryButton's loading state is touched.
        if ((dirtyFlags & 0x43L) != 0) {
            ViewBackgroundAdapter.setBackground(this.inputField, drawable);
            this.inputField.setTextColor(textColor);
            ViewBindingAdapters.setVisible(this.errorText, errorVisible);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextBindingAdapter.setText(this.inputField, inputText);
        }
        // Runs only after invalidateAll. The watchers and click listeners need installing once,
        // not on every property change.
        if ((dirtyFlags & 0x40L) != 0) {
            ViewAdapters.setAutoFocus(this.inputField, true);
            TextBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.inputWatcher);
            TextBindingAdapter.setTextWatcher(this.errorText, null, null, null, this.helperWatcher);
            this.navBar.setActionClickListener(this.submitClickListener);
            this.primaryButton.setOnClickListener(this.backClickListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextBindingAdapter.setText(this.errorText, secondaryText);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.primaryButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.primaryButton.setLoading(loading);
        }
    }

    @Override
    public void setViewModel(InputViewModel vm) {
        // Slot 0 now observes the new model. Bit 0x1 makes every model-derived view be recomputed
        // on the next pass.
        updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Maps each displayed property id to its own bit and returns false for ids this layout does
     * not show.
     */
    private boolean onChangeViewModel(InputViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.inputValid) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.inputText) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.secondaryText) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.buttonEnabled) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.loading) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs, so pending property bits are dropped. Nothing is skipped,
        // because 0x40 alone hits every mask.
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final void onBindingClick(int maxPerView, View rootView) {
        InputViewModel viewModel;
        boolean flag;
        switch (maxPerView) {
            case 1: {
                viewModel = this.viewModel;
                flag = false;
                if (viewModel != null) {
                    flag = true;
                }
                if (flag) {
                    viewModel.onActionClicked();
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                flag = false;
                if (viewModel != null) {
                    flag = true;
                }
                if (flag && !viewModel.isLoading()) {
                    viewModel.onSubmitClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so other slots report no change.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeViewModel(((InputViewModel) object), fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (BR.viewModel == variableId) {
            setViewModel(((InputViewModel) object));
            return true;
        }
        return false;
    }

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener submitClickListener;
    /**
     * Reads the field's current text and hands it to setInputText, keeping the model's value in
     * step with what the user typed. It does nothing when no model is set.
     */
    public InverseBindingListener inputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding

            String email = TextBindingAdapter.getTextString(inputField);
            InputViewModel viewModel = InputLayoutBindingImpl.this.viewModel;
            boolean flag = viewModel != null;
            if (flag) {
                viewModel.setInputText(email);
            }
        }
    };
    /**
     * Same pattern for errorText, whose text goes back through setSecondaryText. It is installed
     * only by the 0x40 pass.
     */
    public InverseBindingListener helperWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding

            String errorMessage = TextBindingAdapter.getTextString(errorText);
            InputViewModel viewModel = InputLayoutBindingImpl.this.viewModel;
            boolean flag = viewModel != null;
            if (flag) {
                viewModel.setSecondaryText(errorMessage);
            }
        }
    };

    static {
        // helperText and titleText are found by id into slots 5 and 6. No expression binds them,
        // so the constructor clears no tags for them.
        viewsWithIds.put(ViewIds.helperText, 5);
        viewsWithIds.put(ViewIds.titleText, 6);
    }

}
