/*
 * Binds one SelectableItem to a card: its title goes to a text view, its brand, type and icon flag
 * go to an image through ImageBindings, its type-loading flag drives the loader's visibility, and
 * a card tap asks the item to run its type-loaded action. Item property changes reach
 * onFieldChange under local field 0 and set bits in dirtyFlags, as do setItem and invalidateAll.
 * executeBindings later reads those bits to refresh only the views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.aldenor.octopus.widget.OctopusIcon;
import com.aldenor.octopus.widget.OctopusLoader;

import callback.ClickCallback;
import checkout.item.SelectableItem;
import image.ImageBindings;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import text.TextBindingAdapter;
import visibility.ViewBindingAdapters;

public class CardDetailsBinding extends IconBaseBinding implements ClickCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the icon is found by id, into slot 4 of the five-slot array; card 0, title 1, image
        // 2 and loader 3 are found through their binding tags.
        viewsWithIds.put(ViewIds.icon, 4);
    }
    // views
    public final MaterialCardView card;
    public final View.OnClickListener clickListener;
    public final TextView titleView;

    /**
     * Bits: 0x1 item replaced or all properties, 0x2 title, 0x4 brand, 0x8 type, 0x10
     * shouldDisplayIcon, 0x20 typeLoading2, 0x40 full rebind; invalidateAll in the constructor
     * replaces the initial -1 with 0x40.
     */
    public long dirtyFlags = -1L;

    public CardDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public CardDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (OctopusIcon) bindings[4]
                , (OctopusLoader) bindings[3]
        );
        // Clears the tags mapBindings used to locate these views now that fields hold them.
        this.imageView.setTag(null);
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.loader.setTag(null);
        setRootTag(root);
        // listeners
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

    public final boolean onFieldChanged(SelectableItem item, int fieldId) {
        // A recognised property sets its own bit and returns true so a rebind follows; an unknown
        // id returns false and leaves the flags alone.
        if (fieldId == BR.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.brand) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.shouldDisplayIcon) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.typeLoading2) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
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
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while views update sets fresh
        // bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String brand = null;
        boolean typeLoading = false;
        boolean shouldDisplayIcon = false;
        String type = null;
        String title = null;
        SelectableItem item = this.mModel;

        if ((dirtyFlags & 0x7fL) != 0) {

            // Each mask is a property bit plus 0x1 and 0x40: title uses 0x43 = 0x40 | 0x2 | 0x1. A
            // title change alone sets 0x2, which passes here but masks to 0 against 0x61 and 0x5d,
            // so only the text view is touched.
            if ((dirtyFlags & 0x43L) != 0) {

                    // With no item the defaults stay: null text, false loader visibility, and null
                    // brand and type for the image.
                    if (item != null) {
                        // read item.title
                        title = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (item != null) {
                        // read item.typeLoading2
                        typeLoading = item.isTypeLoading2();
                    }
            }
            if ((dirtyFlags & 0x5dL) != 0) {

                    if (item != null) {
                        // read item.shouldDisplayIcon
                        shouldDisplayIcon = item.getShouldDisplayIcon();
                        // read item.type
                        type = item.getType();
                        // read item.brand
                        brand = item.getBrand();
                    }
            }
        }
        if ((dirtyFlags & 0x5dL) != 0) {

            ImageBindings.bindImage(this.imageView, brand, shouldDisplayIcon, type);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener never changes, so only a full rebind attaches it.
            this.card.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x61L) != 0) {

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
     * Moves observation to the new item, stores it and sets 0x1, which every item mask contains,
     * then notifies observers of item and schedules executeBindings.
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
        // A tap with no item set does nothing.
        SelectableItem item = this.mModel;
        boolean modelNotNullModelSwitchTypeLoadedElseTapped = (item != null);
        if (modelNotNullModelSwitchTypeLoadedElseTapped) {

            item.runWhenTypeLoaded();
        }
    }
}
