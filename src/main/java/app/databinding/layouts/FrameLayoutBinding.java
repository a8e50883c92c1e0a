/*
 * Declares a typed binding over a FrameLayout container, a loading view and a ConstraintLayout,
 * with no variables. FrameLayoutBindingImpl supplies the view references. inflate passes no parent
 * and attachToParent false, so the caller receives a detached view tree.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    public final View loadingLayout;

    public final ConstraintLayout rootLayout;

    public FrameLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameContainer, View loadingLayout, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.loadingLayout = loadingLayout;
        this.rootLayout = rootLayout;
    }

    public static FrameLayoutBinding inflate(LayoutInflater inflater) {
        return FrameLayoutBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrameLayoutBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent, LayoutInflater does not resolve the root's layout params against any
        // container.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutItemId, null, false, bindingComponent);
    }
}
