/*
 * Binds a HeaderItem to the header's image, title and description views. setItemModel sets dirty
 * bit 1 and U sets bit 2. C takes and clears the flags and, when either bit is set, reads the item
 * and rewrites all three views together. g0 always returns false, so changes inside the item are
 * not observed, and only a new setItemModel call refreshes the views.
 */
package app.ui.binding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.DrawableViewAdapter;
import adapters.TextBindingAdapter;
import app.store.BindingIds;
import bindings.ViewBindingAdapters;
import compat.ContextCompat;
import header.HeaderItem;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a new item and bit 2 the initial full bind; the constructor's -1 sets both.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    public ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Y is given 4, the size of the bindings array whose slots 0 to 3 the other constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean S() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void U() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        l0();
    }

    @Override
    public boolean g0(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void C() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeaderItem item = this.itemModel;
        boolean z = false;
        Drawable drawable;
        String str2;
        int i2;
        int i3;
        // Mask 3 covers both bits. With a null item, z stays false and both resource ids stay 0
        // before they are resolved through the root view's context.
        if ((j & 3) != 0) {
            if (item != null) {
                z = item.isTitleVisible();
                i3 = item.getTextResId();
                i2 = item.getImageResId();
            } else {
                i3 = 0;
                i2 = 0;
            }
            str2 = Q().getContext().getString(i3);
            drawable = ContextCompat.getDrawable(Q().getContext(), i2);
        } else {
            str2 = null;
            drawable = null;
        }
        if ((j & 3) != 0) {
            DrawableViewAdapter.setImageDrawable(this.imageView, drawable);
            // Only the visibility of titleText is bound; its text is never set here, while
            // descriptionText gets the resolved string.
            ViewBindingAdapters.setVisible(this.titleText, z);
            TextBindingAdapter.setText(this.descriptionText, str2);
        }
    }

    @Override
    public boolean s0(int i, Object obj) {
        // Accepts a variable only under BindingIds.item.
        if (BindingIds.item != i) {
            return false;
        }
        setItemModel((HeaderItem) obj);
        return true;
    }

    @Override
    public void setItemModel(HeaderItem item) {
        this.itemModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.item);
        super.l0();
    }

    public ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root layout, 1 image, 2 description, 3 title. The 0 passed here matches g0
        // observing no fields.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.descriptionText.setTag(null);
        q0(root);
        U();
    }
}
