package app.ids;

import com.aldenor.app.BR;

/** The binding ids the internal settings bindings read: members of the one {@link BR}. */
public final class BindingKeys {
    private BindingKeys() {}

    public static final int value = BR._all;
    public static final int enabled = BR.enabled;
    public static final int status = BR.status;
    public static final int checked = BR.checked;
    public static final int title = BR.title;
    public static final int bindingVariable = BR.viewModel;
}
