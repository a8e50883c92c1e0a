/*
 * Abstract holder for a binding whose only view is a text widget, assigned once in the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.OctopusText;

public abstract class TextBinding extends ViewDataBinding {
    public final OctopusText mText;

    public TextBinding(Object bindingComponent, View root, int localFieldCount
        , OctopusText mText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mText = mText;
    }
}
