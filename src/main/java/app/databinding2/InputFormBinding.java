/*
 * Binds a form of three text inputs, their message lines, a nav bar and a primary button to an
 * InputFormViewModel in both directions. Observable property changes on the view model set bits in
 * mDirtyFlags and request a rebind. executeBindings takes a snapshot of the bits, reads only the
 * affected getters and writes only the affected views. In the other direction, the text watchers
 * attached on the full bind push each edit back into the view model through the
 * InverseBindingListener fields. Nav-bar action clicks and primary-button clicks reach onClick and
 * are forwarded; with no view model set, reads fall back to null, false or default styling, and
 * edits and clicks are dropped.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapter;
import app.adapters.ViewBackgroundAdapter;
import app.callback.ClickCallback;
import app.compat.DrawableLoader;
import app.resources3.DrawableIds;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import app.inputform.InputFormViewModel;
import app.resources.ThemeColorIds;
import app.theme.ColorRes;
import app.views.ViewAdapters;
import app.views.ViewBindingAdapters;
import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

public class InputFormBinding extends BaseInputFormBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings place the caption, subtitle and title views in slots 9, 10 and 11 by their
     * view ids rather than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener navActionClickListener;
    public final View.OnClickListener primaryButtonClickListener;
    /**
     * Each of these five listeners copies the current text of one field into the view model
     * whenever that field changes; executeBindings attaches them on the full bind.
     */
    public InverseBindingListener firstInputTextAttrChanged;
    public InverseBindingListener secondInputTextAttrChanged;
    public InverseBindingListener thirdInputTextAttrChanged;
    public InverseBindingListener thirdInputMessageTextAttrChanged;
    public InverseBindingListener secondInputMessageTextAttrChanged;
    /**
     * Pending-change bits: 1 view model, 2 second highlighted, 4 second text, 8 message text, 16
     * third highlighted, 32 third text, 64 first highlighted, 128 first text, 256 first message,
     * 512 button enabled, 1024 loading.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.caption, 9);
        sViewsWithIds.put(ViewIds.subtitle, 10);
        sViewsWithIds.put(ViewIds.title, 11);
    }

    public InputFormBinding(DataBindingComponent component, View view) {
        // Twelve slots: 0 is the root, 1 the nav bar, 2 to 8 the bound inputs, message texts and
        // button, and 9 to 11 the views listed in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    public InputFormBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (OctopusButtonPrimary) bindings[8], (OctopusText) bindings[11], (EditText) bindings[6], (OctopusText) bindings[7], (EditText) bindings[2], (EditText) bindings[4], (OctopusText) bindings[5], (OctopusText) bindings[3], (OctopusNavBar) bindings[1], (OctopusText) bindings[10], (OctopusText) bindings[9]);
        firstInputTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The field's text is read through the adapter and written to the view model; if
                // no view model is set, the edit is dropped instead of causing an error.
                String text = TextBindingAdapter.getTextString(firstInput);
                InputFormViewModel viewModel = mViewModel;
                
                if (viewModel != null) {
                    viewModel.setFirstInputText(text);
                }
            }
        };
        secondInputTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextBindingAdapter.getTextString(secondInput);
                InputFormViewModel viewModel = mViewModel;
                
                if (viewModel != null) {
                    viewModel.setSecondInputText(text);
                }
            }
        };
        thirdInputTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextBindingAdapter.getTextString(thirdInput);
                InputFormViewModel viewModel = mViewModel;
                
                if (viewModel != null) {
                    viewModel.setThirdInputText(text);
                }
            }
        };
        thirdInputMessageTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Both message fields feed the one setMessageText property, and executeBindings
                // writes messageText back into both of them together.
                String text = TextBindingAdapter.getTextString(thirdInputMessage);
                InputFormViewModel viewModel = mViewModel;
                
                if (viewModel != null) {
                    viewModel.setMessageText(text);
                }
            }
        };
        secondInputMessageTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextBindingAdapter.getTextString(secondInputMessage);
                InputFormViewModel viewModel = mViewModel;
                
                if (viewModel != null) {
                    viewModel.setMessageText(text);
                }
            }
        };
        // Setting every bit lasts only until invalidateAll replaces them with 2048.
        mDirtyFlags = -1;
        primaryButton.setTag(null);
        firstInput.setTag(null);
        firstInputMessage.setTag(null);
        secondInput.setTag(null);
        thirdInput.setTag(null);
        thirdInputMessage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        secondInputMessage.setTag(null);
        navBar.setTag(null);
        setRootTag(view);
        navActionClickListener = new ClickCallback(this, 1);
        // Ids 1 and 2 are the sourceId values that onClick uses for the nav-bar action and the
        // primary button.
        primaryButtonClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2048 appears in every mask checked in executeBindings, so this single bit makes
            // every view be written and every listener be attached.
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean handled;
        if (BR.viewModel == variableId) {
            setViewModel((InputFormViewModel) obj);
            handled = true;
        } else {
            handled = false;
        }
        
        return handled;
    }

    @Override
    public void setViewModel(InputFormViewModel viewModel) {
        // Registering at local id 0 routes the view model's property notifications to
        // onFieldChange.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is part of every per-property mask, so swapping the view model refreshes all
            // bound views.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0, the view model, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((InputFormViewModel) obj, fieldId);
    }

    /**
     * Each known property id ORs in one bit and returns true; any other id returns false and
     * leaves the flags unchanged.
     */
    public final boolean onChangeModel(InputFormViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.secondInputHighlighted) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.secondInputText) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.messageText) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.thirdInputHighlighted) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR.thirdInputText) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == BR.firstInputHighlighted) {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == BR.firstInputText) {
            synchronized (this) {
                mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == BR.firstInputMessage) {
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == BR.buttonEnabled) {
            synchronized (this) {
                mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId != BR.loading) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 1024;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String messageText;
        Drawable firstInputBackground;
        int firstInputTextColor;
        boolean firstInputNotHighlighted;
        String secondInputText;
        Drawable secondInputBackground;
        int secondInputTextColor;
        boolean secondInputNotHighlighted;
        String thirdInputText;
        String firstInputMessageText;
        Drawable thirdInputBackground;
        int thirdInputTextColor;
        boolean thirdInputNotHighlighted;
        boolean buttonEnabled;
        boolean loading;
        String firstInputText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under the lock means a change made while the views are being
            // written sets new bits for the next pass.
            this.mDirtyFlags = 0;
        }
        InputFormViewModel viewModel = this.mViewModel;
        // bit 2048 marks the initial binding; each lower bit belongs to one bindable property
        if ((4095 & dirtyFlags) != 0) {
            // Example: a messageText change sets bit 8; 8 & 2057 is 8, so getMessageText runs, and
            // the later check on 2057 writes the value into both message fields.
            if ((dirtyFlags & 2057) == 0 || viewModel == null) {
                messageText = null;
            } else {
                messageText = viewModel.getMessageText();
            }
            // Mask 2113 is 2048 + 64 + 1, covering the full bind, the first highlight and the view
            // model.
            if ((dirtyFlags & 2113) != 0) {
                boolean firstInputHighlighted;
                // A missing view model counts as not highlighted, so the field is still given the
                // default background and text color instead of keeping stale styling.
                if (viewModel != null) {
                    firstInputHighlighted = viewModel.isFirstInputHighlighted();
                } else {
                    firstInputHighlighted = false;
                }
                if ((dirtyFlags & 2113) != 0) {
                    dirtyFlags = firstInputHighlighted ? dirtyFlags | 8192 | 131072 : dirtyFlags | 4096 | 65536;
                }
                // Highlighted selects the highlighted drawable and ColorRes.text_highlighted;
                // otherwise the default drawable and ThemeColorIds.text_default are used, each
                // resolved from the field's own context.
                if (firstInputHighlighted) {
                    firstInputBackground = DrawableLoader.getDrawable(firstInput.getContext(), DrawableIds.input_background_highlighted);
                } else {
                    firstInputBackground = DrawableLoader.getDrawable(firstInput.getContext(), DrawableIds.input_background_default);
                }
                firstInputTextColor = ViewDataBinding.getColorFromResource(firstInput, firstInputHighlighted ? ColorRes.text_highlighted : ThemeColorIds.text_default);
                // The inverse of the highlight flag is what applyVisibility later receives for the
                // first input's message view.
                firstInputNotHighlighted = !firstInputHighlighted;
            } else {
                firstInputBackground = null;
                firstInputTextColor = 0;
                firstInputNotHighlighted = false;
            }
            // Mask 2053 is 2048 + 4 + 1: the full bind, the second text and the view model.
            if ((dirtyFlags & 2053) == 0 || viewModel == null) {
                secondInputText = null;
            } else {
                secondInputText = viewModel.getSecondInputText();
            }
            // The second input uses the same highlighted-or-default styling rule as the first,
            // keyed on bit 2 instead of 64.
            if ((dirtyFlags & 2051) != 0) {
                boolean secondInputHighlighted;
                if (viewModel != null) {
                    secondInputHighlighted = viewModel.isSecondInputHighlighted();
                } else {
                    secondInputHighlighted = false;
                }
                if ((dirtyFlags & 2051) != 0) {
                    dirtyFlags = secondInputHighlighted ? dirtyFlags | 524288 | 2097152 : dirtyFlags | 262144 | 1048576;
                }
                if (secondInputHighlighted) {
                    secondInputBackground = DrawableLoader.getDrawable(secondInput.getContext(), DrawableIds.input_background_highlighted);
                } else {
                    secondInputBackground = DrawableLoader.getDrawable(secondInput.getContext(), DrawableIds.input_background_default);
                }
                secondInputTextColor = ViewDataBinding.getColorFromResource(secondInput, secondInputHighlighted ? ColorRes.text_highlighted : ThemeColorIds.text_default);
                secondInputNotHighlighted = !secondInputHighlighted;
            } else {
                secondInputBackground = null;
                secondInputTextColor = 0;
                secondInputNotHighlighted = false;
            }
            if ((dirtyFlags & 2081) == 0 || viewModel == null) {
                thirdInputText = null;
            } else {
                thirdInputText = viewModel.getThirdInputText();
            }
            // The first input's message has its own property and bit 256, unlike the shared
            // messageText used by the other two message views.
            if ((dirtyFlags & 2305) == 0 || viewModel == null) {
                firstInputMessageText = null;
            } else {
                firstInputMessageText = viewModel.getFirstInputMessage();
            }
            // The third input follows the same styling rule, keyed on bit 16; it computes the
            // color before the drawable, and that order does not change the result.
            if ((dirtyFlags & 2065) != 0) {
                boolean thirdInputHighlighted;
                if (viewModel != null) {
                    thirdInputHighlighted = viewModel.isThirdInputHighlighted();
                } else {
                    thirdInputHighlighted = false;
                }
                if ((dirtyFlags & 2065) != 0) {
                    dirtyFlags = thirdInputHighlighted ? dirtyFlags | 32768 | 8388608 : dirtyFlags | 16384 | 4194304;
                }
                thirdInputTextColor = ViewDataBinding.getColorFromResource(thirdInput, thirdInputHighlighted ? ColorRes.text_highlighted : ThemeColorIds.text_default);
                thirdInputNotHighlighted = !thirdInputHighlighted;
                if (thirdInputHighlighted) {
                    thirdInputBackground = DrawableLoader.getDrawable(thirdInput.getContext(), DrawableIds.input_background_highlighted);
                } else {
                    thirdInputBackground = DrawableLoader.getDrawable(thirdInput.getContext(), DrawableIds.input_background_default);
                }
            } else {
                thirdInputBackground = null;
                thirdInputTextColor = 0;
                thirdInputNotHighlighted = false;
            }
            // With no view model, buttonEnabled and loading stay false, so the button is disabled
            // and setLoading receives false.
            if ((dirtyFlags & 2561) == 0 || viewModel == null) {
                buttonEnabled = false;
            } else {
                buttonEnabled = viewModel.isButtonEnabled();
            }
            if ((dirtyFlags & 3073) == 0 || viewModel == null) {
                loading = false;
            } else {
                loading = viewModel.isLoading();
            }
            if ((dirtyFlags & 2177) == 0 || viewModel == null) {
                firstInputText = null;
            } else {
                firstInputText = viewModel.getFirstInputText();
            }
        } else {
            firstInputText = null;
            thirdInputBackground = null;
            buttonEnabled = false;
            secondInputText = null;
            firstInputBackground = null;
            firstInputTextColor = 0;
            secondInputBackground = null;
            secondInputTextColor = 0;
            thirdInputTextColor = 0;
            firstInputMessageText = null;
            loading = false;
            firstInputNotHighlighted = false;
            secondInputNotHighlighted = false;
            messageText = null;
            thirdInputText = null;
            thirdInputNotHighlighted = false;
        }
        if ((dirtyFlags & 2561) != 0) {
            this.primaryButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 3073) != 0) {
            this.primaryButton.setLoading(loading);
        }
        // Listeners, text watchers, the input option on the second field and the nav-bar setup do
        // not depend on view-model state, so they are applied only on the full bind.
        if ((dirtyFlags & 2048) != 0) {
            this.primaryButton.setOnClickListener(this.primaryButtonClickListener);
            // Only the inverse listener is passed to setTextWatcher; the other three callback
            // arguments are null.
            TextBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.firstInputTextAttrChanged);
            ViewAdapters.applyInputOption(this.secondInput, true);
            TextBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.secondInputTextAttrChanged);
            TextBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.thirdInputTextAttrChanged);
            TextBindingAdapter.setTextWatcher(this.thirdInputMessage, null, null, null, this.thirdInputMessageTextAttrChanged);
            TextBindingAdapter.setTextWatcher(this.secondInputMessage, null, null, null, this.secondInputMessageTextAttrChanged);
            this.navBar.setActionClickListener(this.navActionClickListener);
            this.navBar.setIsNavIconVisible(false);
        }
        // Background, text color and message visibility share mask 2113, so a highlight change
        // restyles the field and toggles its message view in the same pass.
        if ((dirtyFlags & 2113) != 0) {
            ViewBackgroundAdapter.setBackground(this.firstInput, firstInputBackground);
            this.firstInput.setTextColor(firstInputTextColor);
            ViewBindingAdapters.applyVisibility(this.firstInputMessage, firstInputNotHighlighted);
        }
        if ((dirtyFlags & 2177) != 0) {
            TextBindingAdapter.setText(this.firstInput, firstInputText);
        }
        // The first message text follows bit 256 only, independent of the highlight that governs
        // its visibility above.
        if ((dirtyFlags & 2305) != 0) {
            TextBindingAdapter.setText(this.firstInputMessage, firstInputMessageText);
        }
        if ((dirtyFlags & 2051) != 0) {
            ViewBackgroundAdapter.setBackground(this.secondInput, secondInputBackground);
            this.secondInput.setTextColor(secondInputTextColor);
            ViewBindingAdapters.applyVisibility(this.secondInputMessage, secondInputNotHighlighted);
        }
        if ((dirtyFlags & 2053) != 0) {
            TextBindingAdapter.setText(this.secondInput, secondInputText);
        }
        if ((dirtyFlags & 2065) != 0) {
            ViewBackgroundAdapter.setBackground(this.thirdInput, thirdInputBackground);
            this.thirdInput.setTextColor(thirdInputTextColor);
            ViewBindingAdapters.applyVisibility(this.thirdInputMessage, thirdInputNotHighlighted);
        }
        if ((dirtyFlags & 2081) != 0) {
            TextBindingAdapter.setText(this.thirdInput, thirdInputText);
        }
        // Both message views always show the same messageText value, matching the way both
        // listeners write back to setMessageText.
        if ((dirtyFlags & 2057) != 0) {
            TextBindingAdapter.setText(this.thirdInputMessage, messageText);
            TextBindingAdapter.setText(this.secondInputMessage, messageText);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1, the nav-bar action, calls onNavActionClick, and id 2, the primary button, calls
        // onPrimaryButtonClick; with no view model set, or with any other id, the click does
        // nothing.
        boolean hasViewModel = false;
        if (sourceId == 1) {
            InputFormViewModel viewModel = this.mViewModel;
            
            if (viewModel != null) {
                hasViewModel = true;
            }
            
            if (hasViewModel) {
                viewModel.onNavActionClick();
            }
        } else if (sourceId == 2) {
            InputFormViewModel viewModel = this.mViewModel;
            
            if (viewModel != null) {
                hasViewModel = true;
            }
            
            if (hasViewModel) {
                viewModel.onPrimaryButtonClick();
            }
        }
    }
}
