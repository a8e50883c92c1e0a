package com.aldenor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of the map's info bubble (res/layout/layout_info_bubble.xml), as the data-binding compiler writes it. */
public abstract class LayoutInfoBubbleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout infoBubbleContainer;

    protected LayoutInfoBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout infoBubbleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoBubbleContainer = infoBubbleContainer;
    }
}
