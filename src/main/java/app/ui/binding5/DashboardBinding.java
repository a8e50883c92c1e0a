/*
 * Abstract base for the dashboard layout binding: it holds non-null references to the layout's
 * views and a nullable DashboardViewModel. Its inflate helpers build the concrete binding from
 * LayoutIds.dashboard. A subclass passes the captured views up through the constructor and
 * implements setViewModel to observe the model and schedule a rebind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldenor.mytier.ui.dashboard.DashboardViewModel;

import app.featureflags2.LayoutIds;

public abstract class DashboardBinding extends ViewDataBinding {

    /**
     * Written by DashboardContentBinding's setViewModel. When it is null, that class's bindings
     * clear text and its click handlers do nothing.
     */
    @Nullable
    public DashboardViewModel viewModel;

    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TextView batteryText;
    @NonNull
    public final MotionLayout motionRoot;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final ImageButton lockButton;
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    public final ImageButton startButton;
    @NonNull
    public final ImageButton stopButton;
    @NonNull
    public final ImageView stopIcon;
    @NonNull
    public final Guideline middleGuideline;
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final ImageButton hornButton;
    @NonNull
    public final TextView lastSeenText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final TextView rangeText;

    /**
     * Parameters come in a different order from the field declarations, and each is stored into
     * the field named in the body, so callers must follow this parameter order. For example, the
     * first TextView becomes titleText and the last becomes addressText. The int is the observable
     * slot count passed to ViewDataBinding.
     */
    public DashboardBinding(
            Object component,
            View view,
            int i,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            FrameLayout frameLayout,
            TextView textView6,
            MotionLayout motionLayout,
            Guideline guideline,
            ImageButton imageButton,
            ImageView imageView,
            ImageButton imageButton2,
            ImageButton imageButton3,
            ImageView imageView2,
            Guideline guideline2,
            ImageButton imageButton4,
            ImageView imageView3,
            View view2,
            Guideline guideline3,
            Guideline guideline4,
            Guideline guideline5,
            ImageButton imageButton5,
            TextView textView7,
            TextView textView8,
            TextView textView9
    ) {
        super(component, view, i);
        this.titleText = textView2;
        this.subtitleText = textView3;
        this.speedText = textView4;
        this.rangeText = textView5;
        this.contentFrame = frameLayout;
        this.batteryText = textView6;
        this.motionRoot = motionLayout;
        this.topGuideline = guideline;
        this.lockButton = imageButton;
        this.lockIcon = imageView;
        this.startButton = imageButton2;
        this.stopButton = imageButton3;
        this.stopIcon = imageView2;
        this.middleGuideline = guideline2;
        this.settingsButton = imageButton4;
        this.settingsIcon = imageView3;
        this.divider = view2;
        this.leftGuideline = guideline3;
        this.centerGuideline = guideline4;
        this.rightGuideline = guideline5;
        this.hornButton = imageButton5;
        this.statusText = textView7;
        this.lastSeenText = textView8;
        this.addressText = textView9;
    }

    @Deprecated
    @NonNull
    public static DashboardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // The cast holds only if the binding generated for that layout extends DashboardBinding.
        // The three-argument overload calls this with the default component.
        return (DashboardBinding) inflateInternal(
                inflater,
                LayoutIds.dashboard,
                parent,
                attachToParent,
                component);
    }

    @NonNull
    public static DashboardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent stored, or null
        // when none was set.
        return inflate(
                inflater,
                parent,
                attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations must observe the model as well as store it. DashboardContentBinding
     * registers it in slot 0, marks bit 0x1 and requests a rebind.
     */
    public abstract void setViewModel(@Nullable DashboardViewModel viewModel);
}
