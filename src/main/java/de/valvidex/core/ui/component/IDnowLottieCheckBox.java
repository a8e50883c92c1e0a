/*
 * Lottie animation used as a checkable box. A click toggles the checked flag. Checking plays the
 * animation once at double speed and reports to the listener only when the animation ends, while
 * unchecking jumps back to progress 0 and reports straight away. The listener therefore hears true
 * some time after isChecked already returns true.
 */
package de.valvidex.core.ui.component;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;

public class IDnowLottieCheckBox extends LottieAnimationView implements Checkable, Animator.AnimatorListener {

    public boolean checked;
    public CheckedChangeListener checkedChangeListener;

    public IDnowLottieCheckBox(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initListeners();
    }

    public final void initListeners() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDnowLottieCheckBox.this.toggle();
            }
        });
        // A single play ensures onAnimationEnd fires, which is where a check gets reported.
        this.setRepeatCount(0);
        this.setSpeed(2.0f);
        this.addAnimatorListener(this);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reports the flag as it is now, not the value it had when the animation started.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;

        if (checked) {
            this.playAnimation();
        } else {
            // Progress 0 shows the unchecked frame; since no animation runs, the change is
            // reported here instead.
            this.setProgress(0);
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(IDnowLottieCheckBox checkBox, boolean checked);
    }
}
