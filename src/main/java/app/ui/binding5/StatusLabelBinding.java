/*
 * Shows a String in a TextView inside a LinearLayout. setLabelText stores the value and sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings writes labelText into label when either bit is
 * set. Nothing is observed, so the text changes only through the setter or setVariable.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.BR;

public class StatusLabelBinding extends LabelBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    public final LinearLayout container;
    public long dirtyFlags = -1L;

    public StatusLabelBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, includes, viewsWithIds));
    }

    public StatusLabelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // There are zero observable slots because the only variable is a plain String. Index 1 is
        // the label and index 0 is the container root.
        super(component, view, 0, (TextView) bindings[1]);

        this.label.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsSnapshot;
        synchronized (this) {
            dirtyFlagsSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String text = labelText;
        // label text
        if ((dirtyFlagsSnapshot & 0x3L) != 0L) {
            // Mask 0x3 covers the setter and invalidation bits. After the constructor only 0x2 is
            // set, so the first pass applies labelText, which is still null unless it was set
            // before that pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed objects, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // A non-String value fails the cast with ClassCastException. Null is accepted and clears
        // the text.
        if (BR.labelText == variableId) {
            setLabelText((String) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setLabelText(@Nullable String labelText) {
        this.labelText = labelText;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.labelText);
        super.requestRebind();
    }
}
