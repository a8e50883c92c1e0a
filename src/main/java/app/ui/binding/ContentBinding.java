/*
 * Abstract binding for the content layout. Both inflate overloads end in one inflateInternal call
 * on LayoutIds.content, and the result is cast to this type, so the concrete binding for that
 * layout decides which views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;

public abstract class ContentBinding extends ViewDataBinding {

    public ContentBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }


    /**
     * Uses the library's default binding component and passes attachToRoot through unchanged.
     */
    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ContentBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.content, root, attachToRoot, bindingComponent);
    }
}
