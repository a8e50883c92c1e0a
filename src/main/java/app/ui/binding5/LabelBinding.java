/*
 * Abstract base for a layout holding one TextView, label, and a nullable labelText variable.
 * StatusLabelBinding stores text through setLabelText and shows it in label on the next pass.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {

    @Nullable
    public String labelText;

    @NonNull
    public final TextView label;

    public LabelBinding(
            @Nullable Object component, @NonNull View view, int binding, @NonNull TextView e
    ) {
        super(component, view, binding);
        this.label = e;
    }

    public abstract void setLabelText(@Nullable String text);
}
