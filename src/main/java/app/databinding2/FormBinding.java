/*
 * Keeps a verification-code screen in step with an SmsVerificationViewModel through Android data
 * binding. The screen has six digit EditTexts, info, description and resend-hint texts, continue
 * and resend buttons, and a nav bar. setViewModel and each observed property change only set bits
 * in dirtyFlags and ask for a rebind. executeBindings then snapshots and clears those bits, reads
 * just the getters whose bits are set, and pushes the values to the views. Text typed into a field
 * goes back to the view model through the InverseBindingListener watchers. The three click
 * listeners are routed through onBindingClick to the view model's handlers.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import bindingadapters.TextFieldBindingAdapter;
import bindingadapters.ViewBindingAdapters;
import callback.BindingClickListener;
import colors.ColorRes;
import app.resources3.DrawableIds;
import app.resources.ThemeColorIds;
import app.sms.verification.SmsVerificationViewModel;

import com.aldenor.octopus.widget.OctopusNavBar;
import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonTertiary;

public class FormBinding extends FormBindingBase implements BindingClickListener.BindingClickHandler  {

    /**
     * Null because this layout maps no included sub-layouts into the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps these two view ids to slots 13 and 14 of the bindings array, so the constructor can
        // cast them from there; the other slots are filled from the binding tags that the
        // constructor clears with setTag(null).
        sViewsWithIds.put(ViewIds.verificationTitle, 13);
        sViewsWithIds.put(ViewIds.codeFieldsContainer, 14);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Built in the constructor with source id 3, which onBindingClick sends to onContinueClicked;
     * ids 1 and 2 serve the nav bar and the resend button.
     */
    @Nullable
    public final View.OnClickListener primaryClickListener;
    @Nullable
    public final View.OnClickListener navigationClickListener;
    @Nullable
    public final View.OnClickListener tertiaryClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener firstFieldWatcher = new InverseBindingListener() {
        // Runs after the first digit field's text changes and copies that text into the view
        // model; with no view model bound the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.firstDigit
            //         is viewModel.setFirstDigit(String)
            String vmFirstField = TextViewBindingAdapter.getTextString(firstDigitField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFirstDigit(((String) (vmFirstField)));
            }
        }
    };
    /**
     * Same write-back as the first watcher, for the second field and setSecondDigit.
     */
    public InverseBindingListener secondFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secondDigit
            //         is viewModel.setSecondDigit(String)
            String vmSecondField = TextViewBindingAdapter.getTextString(secondDigitField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSecondDigit(((String) (vmSecondField)));
            }
        }
    };
    /**
     * Same write-back as the first watcher, for the third field and setThirdDigit.
     */
    public InverseBindingListener thirdFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.thirdDigit
            //         is viewModel.setThirdDigit(String)
            String vmThirdField = TextViewBindingAdapter.getTextString(thirdDigitField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setThirdDigit(((String) (vmThirdField)));
            }
        }
    };
    /**
     * Same write-back as the first watcher, for the fourth field and setFourthDigit.
     */
    public InverseBindingListener fourthFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fourthDigit
            //         is viewModel.setFourthDigit(String)
            String vmFourthField = TextViewBindingAdapter.getTextString(fourthDigitField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFourthDigit(((String) (vmFourthField)));
            }
        }
    };
    /**
     * Same write-back as the first watcher, for the fifth field and setFifthDigit.
     */
    public InverseBindingListener fifthFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fifthDigit
            //         is viewModel.setFifthDigit(String)
            String vmFifthField = TextViewBindingAdapter.getTextString(fifthDigitField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFifthDigit(((String) (vmFifthField)));
            }
        }
    };
    /**
     * Same write-back as the first watcher, for the sixth field and setSixthDigit.
     */
    public InverseBindingListener sixthFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sixthDigit
            //         is viewModel.setSixthDigit(String)
            String vmSixthField = TextViewBindingAdapter.getTextString(sixthDigitField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSixthDigit(((String) (vmSixthField)));
            }
        }
    };
    /**
     * Unlike the six digit watchers, this one listens to the infoText view and writes its text to
     * setInfoText.
     */
    public InverseBindingListener seventhFieldWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.infoText
            //         is viewModel.setInfoText(String)
            String vmSeventhField = TextViewBindingAdapter.getTextString(infoText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SmsVerificationViewModel viewModel = FormBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setInfoText(((String) (vmSeventhField)));
            }
        }
    };
    /**
     * Bit set of pending work, guarded by synchronized(this): 0x1 model replaced or all properties
     * changed, 0x2 and 0x200 hasError, 0x4 to 0x100 the six digits then infoText, 0x400
     * resendEnabled, 0x800 resendHint, 0x1000 continueEnabled, 0x2000 loading, 0x4000 full
     * invalidate. Starting at -1 makes hasPendingBindings true until invalidateAll replaces it
     * with 0x4000.
     */
    public long dirtyFlags = -1L;

    public FormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slots 0 to 14, matching the highest index cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects, which is the single view model registered at
        // local field id 0. The views follow in the base constructor's parameter order, not slot
        // order; for example bindings[12] is the continue button.
        super(bindingComponent, root, 1
            // views
            , (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[6], (EditText) bindings[7], (EditText) bindings[8], (OctopusButtonPrimary) bindings[12], (OctopusText) bindings[9], (OctopusNavBar) bindings[1], (OctopusText) bindings[11], (OctopusButtonTertiary) bindings[10], (LinearLayout) bindings[14], (OctopusText) bindings[2], (OctopusText) bindings[13]
        );
        // Clears the layout tags that were used to find these views, so their tags are free again
        // after binding.
        this.firstDigitField.setTag(null);
        this.secondDigitField.setTag(null);
        this.thirdDigitField.setTag(null);
        this.fourthDigitField.setTag(null);
        this.fifthDigitField.setTag(null);
        this.sixthDigitField.setTag(null);
        this.continueButton.setTag(null);
        this.infoText.setTag(null);
        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navBar.setTag(null);
        this.resendHintText.setTag(null);
        this.resendButton.setTag(null);
        this.descriptionText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Listeners
        this.primaryClickListener = new BindingClickListener(this, (int) 3);
        this.navigationClickListener = new BindingClickListener(this, (int) 1);
        this.tertiaryClickListener = new BindingClickListener(this, (int) 2);

        // Queues a first full pass so every view is bound and every listener attached before the
        // binding is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Assigns rather than ORs, because 0x4000 alone reaches every group: every
                    // update mask in executeBindings contains 0x4000, for example 0x4021 & 0x4000
                    // != 0. It is also the only bit that runs the one-time listener setup.
                    dirtyFlags = 0x4000L;
        }
        // Only schedules executeBindings; the views change when that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has been recorded but not yet applied to the views.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId
                        , @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false and leaves the binding
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel((SmsVerificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable SmsVerificationViewModel ViewModel) {
        // Moves observation at local field id 0 to the new model, so its property changes reach
        // onFieldChange and the old model's no longer do.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every update mask, so replacing the model (null included)
            // refreshes every bound view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the view model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((SmsVerificationViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(SmsVerificationViewModel ViewModel, int fieldId) {
        // BR._all marks the same bit as replacing the model, so each view-model-driven group is
        // reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hasError) {
            synchronized(this) {
                    // hasError feeds two groups: bit 0x2 for field backgrounds and colors (mask
                    // 0x4003) and bit 0x200 for infoText visibility (mask 0x4201).
                    dirtyFlags |= 0x202L;
            }
            return true;
        }
        else if (fieldId == BR.firstDigit) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.secondDigit) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.thirdDigit) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.fourthDigit) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.fifthDigit) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.sixthDigit) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.infoText) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.resendEnabled) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.resendHint) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.continueEnabled) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        // A property this layout doesn't bind returns false, so no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the bits and clears them under the lock; a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        SmsVerificationViewModel viewModel = this.viewModel;
        // viewModel.getFirstDigit()
        java.lang.String viewModelFirstDigit = null;
        // viewModel.getSecondDigit()
        java.lang.String viewModelSecondDigit = null;
        // viewModel.getThirdDigit()
        java.lang.String viewModelThirdDigit = null;
        // viewModel.getFourthDigit()
        java.lang.String viewModelFourthDigit = null;
        // viewModel.getFifthDigit()
        java.lang.String viewModelFifthDigit = null;
        // viewModel.getSixthDigit()
        java.lang.String viewModelSixthDigit = null;
        // viewModel.getInfoText()
        java.lang.String viewModelInfoText = null;
        // viewModel.getDescription(context)
        java.lang.String viewModelDescription = null;
        // viewModel.getResendHint()
        java.lang.String viewModelResendHint = null;
        // !viewModel.getResendHint().isEmpty()
        boolean viewModelResendHintNotEmpty = false;
        // viewModel.isResendEnabled()
        boolean viewModelResendEnabled = false;
        // !viewModel.hasError()
        boolean viewModelHasErrorNot = false;
        // viewModel.isContinueEnabled()
        boolean viewModelContinueEnabled = false;
        // viewModel.isLoading()
        boolean viewModelLoading = false;
        // field backgrounds, chosen by viewModel.hasError()
        android.graphics.drawable.Drawable firstDigitFieldBackground = null;
        android.graphics.drawable.Drawable secondDigitFieldBackground = null;
        android.graphics.drawable.Drawable thirdDigitFieldBackground = null;
        android.graphics.drawable.Drawable fourthDigitFieldBackground = null;
        android.graphics.drawable.Drawable fifthDigitFieldBackground = null;
        android.graphics.drawable.Drawable sixthDigitFieldBackground = null;
        // field text colors, chosen by viewModel.hasError()
        int firstDigitFieldTextColor = 0;
        int secondDigitFieldTextColor = 0;
        int thirdDigitFieldTextColor = 0;
        int fourthDigitFieldTextColor = 0;
        int fifthDigitFieldTextColor = 0;
        int sixthDigitFieldTextColor = 0;

        // 0x7fff covers bits 0x1 through 0x4000; if none are set, no getter is called and every
        // value keeps its default.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each mask is full invalidate plus model replaced plus the property's own bit, here
            // 0x4000 | 0x20 | 0x1 = 0x4021; with no model the value stays null.
            if (((dirtyFlags & 0x4021L) != 0)) {
                    // read viewModel.getFourthDigit()
                    viewModelFourthDigit = viewModel != null ? viewModel.getFourthDigit() : null;
            }
            if (((dirtyFlags & 0x4009L) != 0)) {
                    // read viewModel.getSecondDigit()
                    viewModelSecondDigit = viewModel != null ? viewModel.getSecondDigit() : null;
            }
            // Reads with the root view's context. Its mask has no property bit, so this text is
            // reread only when the model is replaced, all properties change, or the binding is
            // invalidated.
            if (((dirtyFlags & 0x4001L) != 0)) {

                    // read viewModel.getDescription(context)
                    viewModelDescription = viewModel != null ? viewModel.getDescription(getRoot().getContext()) : null;
            }
            if (((dirtyFlags & 0x4081L) != 0)) {
                    // read viewModel.getSixthDigit()
                    viewModelSixthDigit = viewModel != null ? viewModel.getSixthDigit() : null;
            }
            if (((dirtyFlags & 0x4101L) != 0)) {
                    // read viewModel.getInfoText()
                    viewModelInfoText = viewModel != null ? viewModel.getInfoText() : null;
            }
            // A null hint counts as not empty: !(false) is true, so the hint view is made visible
            // with null text; an empty string hides it.
            if (((dirtyFlags & 0x4801L) != 0)) {

                        // read viewModel.getResendHint()
                        viewModelResendHint = viewModel != null ? viewModel.getResendHint() : null;

                        // read !viewModel.getResendHint().isEmpty()
                        viewModelResendHintNotEmpty = !(viewModelResendHint != null ? viewModelResendHint.isEmpty() : false);
            }
            // With no model, hasError is read as false, so the fields get the normal background
            // and color.
            if (((dirtyFlags & 0x4003L) != 0)) {
                        // read viewModel.hasError()
                        boolean viewModelHasError = viewModel != null ? viewModel.hasError() : false;
                    // the bits above 0x4000 record which branch of each conditional was taken
                    if((dirtyFlags & 0x4003L) != 0) {
                        // These bits go only into the local copy of the flags, so they last for
                        // this pass alone.
                        if(viewModelHasError) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x100000000L;
                                dirtyFlags |= 0x400000000L;
                                dirtyFlags |= 0x1000000000L;
                                dirtyFlags |= 0x10000000000L;
                        } else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x80000000L;
                                dirtyFlags |= 0x200000000L;
                                dirtyFlags |= 0x800000000L;
                                dirtyFlags |= 0x8000000000L;
                        }
                    }


                    // Each field loads its drawable and color with its own context. Example:
                    // hasError true gives all six fields fieldBackgroundError and
                    // ColorRes.textError; false gives fieldBackground and
                    // ThemeColorIds.textPrimary.
                    thirdDigitFieldBackground = viewModelHasError ? AppCompatResources.getDrawable(this.thirdDigitField.getContext(), DrawableIds.fieldBackgroundError) : AppCompatResources.getDrawable(this.thirdDigitField.getContext(), DrawableIds.fieldBackground);
                    secondDigitFieldTextColor = getColorFromResource(this.secondDigitField, viewModelHasError ? ColorRes.textError : ThemeColorIds.textPrimary);
                    secondDigitFieldBackground = AppCompatResources.getDrawable(this.secondDigitField.getContext(), viewModelHasError ? DrawableIds.fieldBackgroundError : DrawableIds.fieldBackground);
                    fourthDigitFieldTextColor = getColorFromResource(this.fourthDigitField, viewModelHasError ? ColorRes.textError : ThemeColorIds.textPrimary);
                    firstDigitFieldBackground = AppCompatResources.getDrawable(this.firstDigitField.getContext(), viewModelHasError ? DrawableIds.fieldBackgroundError : DrawableIds.fieldBackground);
                    fourthDigitFieldBackground = viewModelHasError ? AppCompatResources.getDrawable(this.fourthDigitField.getContext(), DrawableIds.fieldBackgroundError) : AppCompatResources.getDrawable(this.fourthDigitField.getContext(), DrawableIds.fieldBackground);
                    sixthDigitFieldBackground = AppCompatResources.getDrawable(this.sixthDigitField.getContext(), viewModelHasError ? DrawableIds.fieldBackgroundError : DrawableIds.fieldBackground);
                    thirdDigitFieldTextColor = viewModelHasError ? getColorFromResource(this.thirdDigitField, ColorRes.textError) : getColorFromResource(this.thirdDigitField, ThemeColorIds.textPrimary);
                    fifthDigitFieldTextColor = getColorFromResource(this.fifthDigitField, viewModelHasError ? ColorRes.textError : ThemeColorIds.textPrimary);
                    if (viewModelHasError) {
                        sixthDigitFieldTextColor = getColorFromResource(this.sixthDigitField, ColorRes.textError);
                    } else {
                        sixthDigitFieldTextColor = getColorFromResource(this.sixthDigitField, ThemeColorIds.textPrimary);
                    }
                    fifthDigitFieldBackground = AppCompatResources.getDrawable(this.fifthDigitField.getContext(), viewModelHasError ? DrawableIds.fieldBackgroundError : DrawableIds.fieldBackground);
                    if (viewModelHasError) {
                        firstDigitFieldTextColor = getColorFromResource(this.firstDigitField, ColorRes.textError);
                    } else {
                        firstDigitFieldTextColor = getColorFromResource(this.firstDigitField, ThemeColorIds.textPrimary);
                    }
            }
            // No model reads as false, so the resend button ends up disabled.
            if (((dirtyFlags & 0x4401L) != 0)) {
                    // read viewModel.isResendEnabled()
                    viewModelResendEnabled = viewModel != null ? viewModel.isResendEnabled() : false;
            }
            if (((dirtyFlags & 0x4011L) != 0)) {
                    // read viewModel.getThirdDigit()
                    viewModelThirdDigit = viewModel != null ? viewModel.getThirdDigit() : null;
            }
            if (((dirtyFlags & 0x4005L) != 0)) {
                    // read viewModel.getFirstDigit()
                    viewModelFirstDigit = viewModel != null ? viewModel.getFirstDigit() : null;
            }
            if (((dirtyFlags & 0x4041L) != 0)) {
                    // read viewModel.getFifthDigit()
                    viewModelFifthDigit = viewModel != null ? viewModel.getFifthDigit() : null;
            }
            // Negated here so that with no model the value is true and infoText is shown.
            if (((dirtyFlags & 0x4201L) != 0)) {
                    // read !viewModel.hasError()
                    viewModelHasErrorNot = !(viewModel != null ? viewModel.hasError() : false);
            }
            // The mask includes the loading bit 0x2000, because the button's enabled state below
            // depends on both continueEnabled and loading.
            if (((dirtyFlags & 0x7001L) != 0)) {

                        // read viewModel.isContinueEnabled()
                        viewModelContinueEnabled = viewModel != null ? viewModel.isContinueEnabled() : false;

                    if((dirtyFlags & 0x7001L) != 0) {
                        // Sets bit 0x4000000000 only when continue is enabled; that bit is what
                        // makes isLoading get read below.
                        if(viewModelContinueEnabled) {
                                dirtyFlags |= 0x4000000000L;
                        } else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }
            }
            // Loading is read here for the button's loading state, separately from the read below
            // that decides enabling.
            if (((dirtyFlags & 0x6001L) != 0)) {
                    // read viewModel.isLoading()
                    viewModelLoading = viewModel != null ? viewModel.isLoading() : false;
            }

        }
        // batch finished

        boolean viewModelNotLoading = false;
        // Reached only when continue is enabled. isLoading is read again straight from the model
        // and negated; if continue is disabled, viewModelNotLoading stays false.
        if ((dirtyFlags & 0x4000000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelLoading = viewModel.isLoading();
                }
                // read !viewModel.isLoading()
                viewModelNotLoading = !viewModelLoading;
        }
        // viewModel.isContinueEnabled() && !viewModel.isLoading()
        boolean continueButtonEnabled = false;
        if ((dirtyFlags & 0x7001L) != 0) {
            // Example: enabled true and loading false gives true; enabled true and loading true
            // gives false; enabled false gives false whatever loading is.
            continueButtonEnabled = viewModelContinueEnabled ? viewModelNotLoading : false;
        }
        // Runs the same groups as the read at mask 0x4003, so all six fields get their background
        // and text color together.
        if ((dirtyFlags & 0x4003L) != 0) {

            ViewBindingAdapter.setBackground(this.firstDigitField, firstDigitFieldBackground);
            this.firstDigitField.setTextColor(firstDigitFieldTextColor);
            ViewBindingAdapter.setBackground(this.secondDigitField, secondDigitFieldBackground);
            this.secondDigitField.setTextColor(secondDigitFieldTextColor);
            ViewBindingAdapter.setBackground(this.thirdDigitField, thirdDigitFieldBackground);
            this.thirdDigitField.setTextColor(thirdDigitFieldTextColor);
            ViewBindingAdapter.setBackground(this.fourthDigitField, fourthDigitFieldBackground);
            this.fourthDigitField.setTextColor(fourthDigitFieldTextColor);
            ViewBindingAdapter.setBackground(this.fifthDigitField, fifthDigitFieldBackground);
            this.fifthDigitField.setTextColor(fifthDigitFieldTextColor);
            ViewBindingAdapter.setBackground(this.sixthDigitField, sixthDigitFieldBackground);
            this.sixthDigitField.setTextColor(sixthDigitFieldTextColor);
        }
        if ((dirtyFlags & 0x4005L) != 0) {

            TextViewBindingAdapter.setText(this.firstDigitField, viewModelFirstDigit);
        }
        // Only a full invalidate sets 0x4000, so focus chaining, text watchers and click listeners
        // are attached once per invalidateAll, not on each property change.
        if ((dirtyFlags & 0x4000L) != 0) {

            // Only the first field requests focus.
            TextFieldBindingAdapter.setAutoFocus(this.firstDigitField, true);
            TextFieldBindingAdapter.setSelectAllOnFocus(this.firstDigitField, true);
            // setNextField chains the fields in order from first to sixth; the sixth has no next
            // field.
            TextFieldBindingAdapter.setNextField(this.firstDigitField, this.secondDigitField);
            // Only the after-change slot gets a listener. Each edit therefore calls
            // firstFieldWatcher, which writes to the model, and a firstDigit change notified back
            // sets bit 0x4 for the setText below.
            TextViewBindingAdapter.setTextWatcher(this.firstDigitField, null, null, null, firstFieldWatcher);
            TextFieldBindingAdapter.setSelectAllOnFocus(this.secondDigitField, true);
            TextFieldBindingAdapter.setNextField(this.secondDigitField, this.thirdDigitField);
            TextViewBindingAdapter.setTextWatcher(this.secondDigitField, null, null, null, secondFieldWatcher);
            TextFieldBindingAdapter.setSelectAllOnFocus(this.thirdDigitField, true);
            TextFieldBindingAdapter.setNextField(this.thirdDigitField, this.fourthDigitField);
            TextViewBindingAdapter.setTextWatcher(this.thirdDigitField, null, null, null, thirdFieldWatcher);
            TextFieldBindingAdapter.setSelectAllOnFocus(this.fourthDigitField, true);
            TextFieldBindingAdapter.setNextField(this.fourthDigitField, this.fifthDigitField);
            TextViewBindingAdapter.setTextWatcher(this.fourthDigitField, null, null, null, fourthFieldWatcher);
            TextFieldBindingAdapter.setSelectAllOnFocus(this.fifthDigitField, true);
            TextFieldBindingAdapter.setNextField(this.fifthDigitField, this.sixthDigitField);
            TextViewBindingAdapter.setTextWatcher(this.fifthDigitField, null, null, null, fifthFieldWatcher);
            TextFieldBindingAdapter.setSelectAllOnFocus(this.sixthDigitField, true);
            TextViewBindingAdapter.setTextWatcher(this.sixthDigitField, null, null, null, sixthFieldWatcher);
            // Each button gets the listener whose source id onBindingClick maps to its handler.
            this.continueButton.setOnClickListener(primaryClickListener);
            TextViewBindingAdapter.setTextWatcher(this.infoText, null, null, null, seventhFieldWatcher);
            this.navBar.setNavigationClickListener(navigationClickListener);
            this.resendButton.setOnClickListener(tertiaryClickListener);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            TextViewBindingAdapter.setText(this.secondDigitField, viewModelSecondDigit);
        }
        if ((dirtyFlags & 0x4011L) != 0) {

            TextViewBindingAdapter.setText(this.thirdDigitField, viewModelThirdDigit);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            TextViewBindingAdapter.setText(this.fourthDigitField, viewModelFourthDigit);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            TextViewBindingAdapter.setText(this.fifthDigitField, viewModelFifthDigit);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            TextViewBindingAdapter.setText(this.sixthDigitField, viewModelSixthDigit);
        }
        // Uses the value worked out at 560; bits 0x1000, 0x2000, 0x1 and 0x4000 each lead here.
        if (((dirtyFlags & 0x7001L)) != 0) {

            this.continueButton.setEnabled(continueButtonEnabled);
        }
        if (((dirtyFlags & 0x6001L)) != 0) {

            // Follows isLoading from the read at 539, whether or not continue is enabled.
            this.continueButton.setLoading(viewModelLoading);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            TextViewBindingAdapter.setText(this.infoText, viewModelInfoText);
        }
        if (((dirtyFlags & 0x4201L)) != 0) {

            // infoText is shown only while there is no error; the hasError bit 0x200 or a model
            // change leads here.
            ViewBindingAdapters.setVisible(this.infoText, viewModelHasErrorNot);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            TextViewBindingAdapter.setText(this.resendHintText, viewModelResendHint);
            // The text and its visibility are set together from one read of the hint.
            ViewBindingAdapters.setVisible(this.resendHintText, viewModelResendHintNotEmpty);
        }
        if (((dirtyFlags & 0x4401L)) != 0) {

            this.resendButton.setEnabled(viewModelResendEnabled);
        }
        if ((dirtyFlags & 0x4001L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onBindingClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids match the constructor: 3 continue, 1 back navigation, 2 resend. A click with
        // no model bound does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SmsVerificationViewModel viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onContinueClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SmsVerificationViewModel viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SmsVerificationViewModel viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onResendClicked();
                }
                break;
            }
        }
    }
}
