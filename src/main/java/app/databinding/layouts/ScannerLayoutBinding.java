/*
 * Declares the typed binding for a layout with a Guideline, an EditText, an ImageView, a TextView
 * and a TierViewFinderView. ScannerLayoutBindingImpl fills the fields, and CameraLayoutBinding
 * holds it as scannerLayout and binds it as a child.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.endridecameralocation.qrscanner.TierViewFinderView;

public abstract class ScannerLayoutBinding extends ViewDataBinding {

    public final Guideline guideline;

    public final EditText codeInput;

    public final ImageView iconView;

    public final TextView hintText;

    public final TierViewFinderView viewFinder;

    public ScannerLayoutBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, EditText codeInput, ImageView iconView, TextView hintText, TierViewFinderView viewFinder) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.codeInput = codeInput;
        this.iconView = iconView;
        this.hintText = hintText;
        this.viewFinder = viewFinder;
    }
}
