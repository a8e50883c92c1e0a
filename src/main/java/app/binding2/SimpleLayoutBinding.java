/*
 * Declares a binding base for LayoutIds.simpleLayout that holds no view references and carries
 * only an ItemModels.ItemModel. inflate hands the library's default binding component to
 * inflateInternal, and a subclass implements setItem.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.ItemModels;
import app.featureflags2.LayoutIds;

abstract public class SimpleLayoutBinding extends ViewDataBinding {
    public SimpleLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static SimpleLayoutBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attach, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.simpleLayout, container, attach, component);
    }

    public static SimpleLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return SimpleLayoutBinding.inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    abstract public void setItem(ItemModels.ItemModel item);

    /**
     * Public and mutable. The base type only declares it, so updating it is up to setItem's
     * implementation.
     */
    public ItemModels.ItemModel item;
}
