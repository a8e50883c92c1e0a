/*
 * Keeps five rating radio buttons and a MotionLayout in step with a RentalSummaryViewModel.
 * setViewModel and each property change set bits in dirtyFlags; executeBindings snapshots and
 * clears them, then rebinds the buttons and pushes the transition id and progress to the
 * MotionLayout as their bits require. The buttons are rebound only when the model is replaced or
 * the binding is invalidated, not on a property change.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;
import app.rating.RadioBindingUtils;
import app.rating.RentalSummaryViewModel;

public class RadioMotionBinding extends MotionBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; all six views come from binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 model replaced or all properties changed, 0x2 transition id, 0x4 animation
     * progress, 0x8 full invalidate. -1 keeps hasPendingBindings true until invalidateAll sets
     * 0x8.
     */
    public long dirtyFlags = -1L;

    public RadioMotionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the MotionLayout at 0 and the five buttons at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RadioMotionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            // views
            , (RadioButton) bindings[5], (RadioButton) bindings[1], (RadioButton) bindings[4], (RadioButton) bindings[2], (RadioButton) bindings[3], (MotionLayout) bindings[0]
        );
        this.ratingFiveButton.setTag(null);
        this.ratingOneButton.setTag(null);
        this.ratingFourButton.setTag(null);
        this.ratingTwoButton.setTag(null);
        this.ratingThreeButton.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // 0x8 is in the masks 0x9, 0xb and 0xd, so it alone rebinds buttons,
                    // transition and progress.
                    dirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId
                        , @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((RentalSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable RentalSummaryViewModel ViewModel) {
        // Moves observation at local field id 0 to the new model; bit 0x1 then rebinds the buttons
        // with it, null included.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDataChanged((RentalSummaryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only the transition id and progress properties have their own bits; any other property
     * returns false, except BR._all, which counts as a model change.
     */
    public final boolean onDataChanged(RentalSummaryViewModel data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.emojiTransitionId2) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.emojiAnimationProgress2) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field app.rating.RentalSummaryViewModel.emojiTransitionId2
        int dataEmojiTransitionId2 = 0;
        // field app.rating.RentalSummaryViewModel.emojiAnimationProgress2
        float dataEmojiAnimationProgress2 = 0f;
        // viewModel
        RentalSummaryViewModel data = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xb = 0x8 | 0x2 | 0x1; with no model the transition id is 0.
            if (((dirtyFlags & 0xbL) != 0)) {
                    // read app.rating.RentalSummaryViewModel.emojiTransitionId2
                    dataEmojiTransitionId2 = data != null ? data.getEmojiTransitionId2() : 0;
            }
            // Mask 0xd = 0x8 | 0x4 | 0x1; with no model the progress is 0f.
            if (((dirtyFlags & 0xdL) != 0)) {
                    // read app.rating.RentalSummaryViewModel.emojiAnimationProgress2
                    dataEmojiAnimationProgress2 = data != null ? data.getEmojiAnimationProgress2() : 0f;
            }

        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // Each button gets its own rating value from 1 to 5 together with the whole model; the
            // calls run in the order 5, 1, 4, 2, 3.
            RadioBindingUtils.bindRating(this.ratingFiveButton, 5, data);
            RadioBindingUtils.bindRating(this.ratingOneButton, 1, data);
            RadioBindingUtils.bindRating(this.ratingFourButton, 4, data);
            RadioBindingUtils.bindRating(this.ratingTwoButton, 2, data);
            RadioBindingUtils.bindRating(this.ratingThreeButton, 3, data);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // When one pass has both bits set, the transition id is applied before the progress
            // below.
            RadioBindingUtils.setTransition(this.motionLayout, dataEmojiTransitionId2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            RadioBindingUtils.setProgress(this.motionLayout, dataEmojiAnimationProgress2);
        }
    }
}
