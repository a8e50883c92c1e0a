/*
 * Binds one SelectableItem to a row: title text, an image built from brand, type and icon flag
 * through ImageBindings, an overlay whose visibility follows the item's separator flag, a loader
 * following its type-loading flag, and a tap that asks the item to run its type-loaded action.
 * Item property changes reach onFieldChange under local field 0 and set bits in dirtyFlags;
 * executeBindings later refreshes only views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusLoader;

import callback.ClickCallback;
import checkout.item.SelectableItem;
import image.ImageBindings;
import com.aldenor.app.BR;
import text.TextBindingAdapter;
import visibility.ViewBindingAdapters;

public class CardItemBinding extends IconBinding implements ClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id; all five slots come from binding tags: container 0, image 1,
     * title 2, overlay 3, loader 4.
     */
    public static final SparseIntArray viewsWithIds = null;

    public final ConstraintLayout container;
    public final View.OnClickListener clickListener;
    public final TextView titleView;
    public final View overlay;
    public final OctopusLoader loader;
    /**
     * Bits: 0x1 item replaced or all properties, 0x2 brand, 0x4 type, 0x8 shouldDisplayIcon, 0x10
     * title, 0x20 hasSeparator, 0x40 typeLoading2, 0x80 (128) full rebind; the layout differs from
     * CardDetailsBinding's.
     */
    public long dirtyFlags = -1L;

    public CardItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    public CardItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field, the item, registered at id 0 in setItem.
        super(bindingComponent, view, 1,
                (ImageView) bindings[1]);
        this.mImage.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.overlay = (View) bindings[3];
        this.overlay.setTag(null);
        this.loader = (OctopusLoader) bindings[4];
        this.loader.setTag(null);
        setRootTag(view);

        // Numbered 1 and attached to the container only on a full rebind.
        clickListener = new ClickCallback(this, 1);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChanged((SelectableItem) object, fieldId);
        }
        return false;
    }

    /**
     * A recognised property sets its bit and returns true to schedule a rebind; other ids return
     * false.
     */
    public final boolean onFieldChanged(SelectableItem item, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.brand) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.shouldDisplayIcon) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.hasSeparator) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.typeLoading2) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask in executeBindings, so the first pass after construction sets
            // all five views.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags atomically so changes arriving during binding are kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SelectableItem item = this.mModel;

        String type = null;
        boolean shouldDisplayIcon = false;
        String brand = null;
        boolean typeLoading = false;
        String title = null;
        boolean hasSeparator = false;

        if ((dirtyFlags & 0xffL) != 0) {

            // Masks join a property bit with 0x1 and 0x80: title 0x91 = 0x80 | 0x10 | 0x1, image
            // 0x8f, loader 0xc1, overlay 0xa1. A new item (0x1) thus refreshes all four.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (item != null) {
                        // read item.title
                        title = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x8fL) != 0) {

                    if (item != null) {
                        // read item.type
                        type = item.getType();
                        // read item.shouldDisplayIcon
                        shouldDisplayIcon = item.getShouldDisplayIcon();
                        // read item.brand
                        brand = item.getBrand();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (item != null) {
                        // read item.typeLoading2
                        typeLoading = item.isTypeLoading2();
                    }
            }
            // Example: a hasSeparator change sets 0x20; 0x20 & 0xa1 is nonzero while 0x91, 0x8f
            // and 0xc1 mask it to 0, so only the overlay's visibility is reset.
            if ((dirtyFlags & 0xa1L) != 0) {

                    // A null item leaves hasSeparator false for the overlay.
                    if (item != null) {
                        // read item.hasSeparator
                        hasSeparator = item.getHasSeparator();
                    }
            }
        }
        if ((dirtyFlags & 0x8fL) != 0) {

            ImageBindings.bindImage(this.mImage, brand, shouldDisplayIcon, type);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            ViewBindingAdapters.setVisible(this.overlay, hasSeparator);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ViewBindingAdapters.setVisible(this.loader, typeLoading);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((SelectableItem) variable);
            return true;
        }
        return false;
    }

    /**
     * Replaces the observed item, then marks 0x1 so every item-driven view refreshes on the
     * scheduled rebind.
     */
    public void setItem(SelectableItem Item) {
        updateRegistration(0, Item);
        this.mModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int _internalCallbackNumber, View callbackArg_0) {
        // Taps with no item are ignored.
        SelectableItem item = this.mModel;
        boolean modelNotNullModelSwitchTypeLoadedElseTapped = (item != null);
        if (modelNotNullModelSwitchTypeLoadedElseTapped) {

            item.runWhenTypeLoaded();
        }
    }
}
