/*
 * Declares the typed binding for a layout holding an OctopusIcon, an OctopusText caption, an
 * ArSurface and two nested bindings for included layouts. CameraLayoutBindingImpl fills the fields
 * from mapped slots. inflate uses the default component and asks ViewDataBinding.inflateInternal
 * to build LayoutIds.layoutEmptyId.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.endridecameralocation.vps.render.ArSurface;
import com.aldenor.octopus.widget.OctopusIcon;
import com.aldenor.octopus.widget.OctopusText;

import app.res.LayoutIds;

public abstract class CameraLayoutBinding extends ViewDataBinding {

    public final OctopusIcon iconView;

    /**
     * The nested bindings are owned by this binding: the subclass marks them as contained and runs
     * their bindings from its own executeBindings.
     */
    public final LottieLayoutBinding animationLayout;

    public final OctopusText captionText;

    public final ScannerLayoutBinding scannerLayout;

    public final ArSurface arSurface;

    /**
     * ArSurface is the last argument even though it comes from slot 3, so the constructor order
     * does not follow slot order.
     */
    public CameraLayoutBinding(Object bindingComponent, View root, int localFieldCount, OctopusIcon iconView, LottieLayoutBinding animationLayout, OctopusText captionText, ScannerLayoutBinding scannerLayout, ArSurface arSurface) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.animationLayout = animationLayout;
        this.captionText = captionText;
        this.scannerLayout = scannerLayout;
        this.arSurface = arSurface;
    }

    public static CameraLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return CameraLayoutBinding.inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CameraLayoutBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutEmptyId, parent, attachToParent, bindingComponent);
    }
}
