/*
 * Concrete binding for the payment input form, with no variables and no observed fields. The
 * constructor asks mapBindings for 16 slots, casts slots 1 to 15 to the views in the id table and
 * slot 0 to the root layout, and passes the views to the base class in its parameter order. After
 * that only the invalidate-all bit ever changes, and executeBindings just clears it because
 * nothing is bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.aldenor.octopus.widget.OctopusInputField;

public class PaymentInputFormBinding extends PaymentInputBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id gets its own slot, and that slot must match the index cast in the
        // constructor. For example, inputField's id maps to 15, and bindings[15] is cast to the
        // input field and passed as the first base-class argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.featureflags2.ViewIds.frameLayout, 1);
        sViewsWithIds.put(app.featureflags2.ViewIds.cardLayout, 2);
        sViewsWithIds.put(app.featureflags2.ViewIds.icon, 3);
        sViewsWithIds.put(app.featureflags2.ViewIds.inputLayout, 4);
        sViewsWithIds.put(app.featureflags2.ViewIds.inputText, 5);
        sViewsWithIds.put(app.featureflags2.ViewIds.cardContainer, 6);
        sViewsWithIds.put(app.featureflags2.ViewIds.thirdCardLayout, 7);
        sViewsWithIds.put(app.featureflags2.ViewIds.thirdInputLayout, 8);
        sViewsWithIds.put(app.featureflags2.ViewIds.thirdInputText, 9);
        sViewsWithIds.put(app.featureflags2.ViewIds.guideline, 10);
        sViewsWithIds.put(app.featureflags2.ViewIds.secondCardLayout, 11);
        sViewsWithIds.put(app.featureflags2.ViewIds.secondIcon, 12);
        sViewsWithIds.put(app.featureflags2.ViewIds.secondInputLayout, 13);
        sViewsWithIds.put(app.featureflags2.ViewIds.secondInputText, 14);
        sViewsWithIds.put(app.featureflags2.ViewIds.inputField, 15);
    }
    /**
     * Uses a single bit, 0x1, for invalidate all. The initial -1 is narrowed to 0x1 by
     * invalidateAll in the constructor.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    public PaymentInputFormBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public PaymentInputFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since onFieldChange handles no slot.
        super(bindingComponent, root, 0
            , (OctopusInputField) bindings[15]
            , (ImageView) bindings[3]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[6]
            , (TextInputEditText) bindings[14]
            , (TextInputLayout) bindings[13]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[12]
            , (Guideline) bindings[10]
            , (TextInputEditText) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (TextInputLayout) bindings[8]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is ever registered, so every change report returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to write to the views; a pass only clears the mask, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
