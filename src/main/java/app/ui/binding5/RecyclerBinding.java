/*
 * Abstract base for a list screen's binding. It holds final references to a close button, three
 * guidelines, title and footer text and a RecyclerView, plus a VehiclePairingViewModel that
 * subclasses set through setListViewModel. The static inflate methods inflate LayoutIds.recycler
 * and cast the result to this type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.featureflags2.LayoutIds;
import vehicle.pairing.VehiclePairingViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {
    public final ImageButton closeButton;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final TextView footerText;

    public final RecyclerView itemList;

    public final TextView titleText;

    public VehiclePairingViewModel mListViewModel;

    /**
     * The parameter order (top guideline, close button, end guideline, start guideline, title,
     * footer, list) differs from the field order, so a subclass's super call must follow it
     * exactly.
     */
    public RecyclerBinding(
        Object _bindingComponent, View _root, int _localFieldCount, Guideline guidelineTop, ImageButton closeButton, Guideline guidelineEnd, Guideline guidelineStart, TextView titleText, TextView footerText, RecyclerView itemList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineTop = guidelineTop;
        this.closeButton = closeButton;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.titleText = titleText;
        this.footerText = footerText;
        this.itemList = itemList;
    }

    @Deprecated
    public static RecyclerBinding inflateWithComponent(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot, Object _bindingComponent) {
        return (RecyclerBinding) ViewDataBinding.T(_inflater, LayoutIds.recycler, _root, _attachToRoot, _bindingComponent);
    }

    public static RecyclerBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot) {
        // Passes androidx.databinding.f_2.g() as the component to the deprecated overload.
        return inflateWithComponent(_inflater, _root, _attachToRoot, androidx.databinding.f_2.g());
    }

    public abstract void setListViewModel(VehiclePairingViewModel listViewModel);
}
