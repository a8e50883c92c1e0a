/*
 * Binds a HowToSelectionItem to a card. setItemModel and item property changes set bits in
 * mDirtyFlags, and C takes and clears the flags under the lock, then rewrites only the views whose
 * masks match. A click on the card goes through ClickCallback to onCallbackClick, which calls
 * select() on the current item if one is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.store.BindingIds;
import bindings.ViewSetterUtils;
import callback.ClickCallback;
import howto2.HowToSelectionItem;

public class CardItemBindingImpl extends CardItemBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final CardView cardView;
    public final View.OnClickListener clickListener;
    /**
     * Bits: 1 new item or all properties, 2 image, 4 name, 8 description, 16 full bind including
     * the click listener. Every read and write holds this lock.
     */
    public long mDirtyFlags;

    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Y is given 4, matching the bindings slots 0 to 3 that the other constructor reads.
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
            // Replaces the flags with 16 alone. Every mask in C includes 16, so the next C sets
            // all views and the listener.
            this.mDirtyFlags = 16;
        }
        l0();
    }

    @Override
    public boolean g0(int localFieldId, Object obj, int bindingId) {
        // Only local field 0, where setItemModel registers the item, is handled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItemModel((HowToSelectionItem) obj, bindingId);
    }

    public final boolean onChangeItemModel(HowToSelectionItem howToSelectionItem, int bindingId) {
        if (bindingId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (bindingId == BindingIds.imageResId) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (bindingId == BindingIds.nameResId) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (bindingId != BindingIds.descriptionResId) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        HowToSelectionItem itemModel = this.itemModel;
        if (itemModel != null) {
            itemModel.select();
        }
    }

    @Override
    public void C() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HowToSelectionItem howToSelectionItem = this.itemModel;
        int descriptionResId = 0;
        int nameResId;
        int iconResId;
        // Each mask combines the value's own bit with 1 and 16: 21 for name, 19 for image, 25 for
        // description. Example: a nameResId change sets bit 4, so only the subtitle is rewritten.
        if ((j & 31) != 0) {
            // A null item leaves every id at 0.
            if ((j & 21) == 0 || howToSelectionItem == null) {
                nameResId = 0;
            } else {
                nameResId = howToSelectionItem.getNameResId();
            }
            if ((j & 19) == 0 || howToSelectionItem == null) {
                iconResId = 0;
            } else {
                iconResId = howToSelectionItem.getImageResId();
            }
            if ((j & 25) != 0 && howToSelectionItem != null) {
                descriptionResId = howToSelectionItem.getDescriptionResId();
            }
        } else {
            nameResId = 0;
            iconResId = 0;
        }
        if ((j & 25) != 0) {
            // The description id goes to titleText, and the name id goes to subtitleText.
            this.titleText.setText(descriptionResId);
        }
        if ((j & 19) != 0) {
            ViewSetterUtils.setImageResource(this.iconView, iconResId);
        }
        if ((j & 16) != 0) {
            // The listener is attached only on a full bind.
            this.cardView.setOnClickListener(this.clickListener);
        }
        if ((j & 21) != 0) {
            this.subtitleText.setText(nameResId);
        }
    }

    @Override
    public boolean s0(int i, Object obj) {
        // Accepts a variable only under BindingIds.viewModel and stores it as itemModel.
        if (BindingIds.viewModel != i) {
            return false;
        }
        setItemModel((HowToSelectionItem) obj);
        return true;
    }

    public void setItemModel(HowToSelectionItem howToSelectionItem) {
        // v0 gets the item as local field 0, the index that g0 routes to onChangeItemModel.
        v0(0, howToSelectionItem);
        this.itemModel = howToSelectionItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.l0();
    }

    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        // -1 marks every bit until U below replaces it with 16.
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        CardView cardView2 = (CardView) bindings[0];
        this.cardView = cardView2;
        cardView2.setTag(null);
        this.subtitleText.setTag(null);

        q0(root);
        // onCallbackClick ignores source id 1, since this is the only ClickCallback created.
        this.clickListener = new ClickCallback(this, 1);
        U();
    }
}
