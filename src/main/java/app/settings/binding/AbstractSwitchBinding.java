/*
 * Base for a data-binding class over one switch row: it keeps the SwitchCompat handed in by the
 * subclass and a ToggleItem field that SwitchItemBinding sets and reads.
 */
package app.settings.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import toggle.ToggleItem;

public abstract class AbstractSwitchBinding extends ViewDataBinding {

    public final SwitchCompat switchView;
    public ToggleItem item;

    public AbstractSwitchBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, SwitchCompat switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
    }
}
