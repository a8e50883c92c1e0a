/*
 * Abstract binding for the safety screen. It holds the top, end and bottom guidelines, the close
 * and primary buttons, a pager, and the safety view model. getSafety returns whatever model a
 * subclass's setSafety last stored.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.ui.widget.NonSwipeableViewPager;
import com.aldenor.mytier.ui.safety.SafetyViewModel;

public abstract class SafetyBinding extends ViewDataBinding {
    public SafetyViewModel safetyViewModel;
    public final Guideline guidelineTop;
    public final ImageButton closeButton;
    public final Guideline guidelineEnd;
    public final OctopusButtonPrimary primaryButton;
    public final NonSwipeableViewPager pager;
    public final Guideline guidelineBottom;

    /**
     * views is the number of observable fields the subclass registers, and the views themselves
     * are located by that subclass.
     */
    public SafetyBinding(Object component, View root, int views, Guideline guidelineTop, ImageButton closeButton, Guideline guidelineEnd, OctopusButtonPrimary primaryButton, NonSwipeableViewPager pager, Guideline guidelineBottom) {
        super(component, root, views);
        this.guidelineTop = guidelineTop;
        this.closeButton = closeButton;
        this.guidelineEnd = guidelineEnd;
        this.primaryButton = primaryButton;
        this.pager = pager;
        this.guidelineBottom = guidelineBottom;
    }

    public abstract void setSafety(SafetyViewModel safety);

    public SafetyViewModel getSafety() {
        return safetyViewModel;
    }
}
