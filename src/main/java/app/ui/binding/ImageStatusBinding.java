/*
 * Abstract holder for the five views of a status layout: two side icons, a label, a progress bar
 * and an end icon. Each is fixed once the constructor assigns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageStatusBinding extends ViewDataBinding {
    public final ImageView mIconLeft;
    public final ImageView mIconRight;
    public final TextView mLabel;
    public final ProgressBar mProgress;
    public final ImageView mIconEnd;

    /**
     * localFieldCount is forwarded so a subclass sets how many observable slots it registers. The
     * views arrive already resolved.
     */
    public ImageStatusBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView mIconLeft
        , ImageView mIconRight
        , TextView mLabel
        , ProgressBar mProgress
        , ImageView mIconEnd
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mIconLeft = mIconLeft;
        this.mIconRight = mIconRight;
        this.mLabel = mLabel;
        this.mProgress = mProgress;
        this.mIconEnd = mIconEnd;
    }
}
