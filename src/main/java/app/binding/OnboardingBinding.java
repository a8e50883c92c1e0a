/*
 * Declares the onboarding screen's binding. It keeps final references to the title and subtitle
 * texts, the guideline, two containers and four buttons, and leaves filling them from an
 * OnboardingPresenter to a subclass. The subclass constructor passes the views in, and its
 * setViewModel stores the presenter in mViewModel, which getViewModel reads back.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.aldenor.helmet.presentation.onboarding.OnboardingPresenter;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

/**
 * Holds the onboarding screen's views; the view model starts null until setViewModel is called.
 */
public abstract class OnboardingBinding extends ViewDataBinding {
	public final TextView title;
	public final Guideline guideline;
	public final LinearLayout leftContainer;
	public final LinearLayout rightContainer;
	public final OctopusButtonSecondary secondaryLeftButton;
	public final OctopusButtonSecondary secondaryRightButton;
	public final OctopusButtonPrimary primaryLeftButton;
	public final OctopusButtonPrimary primaryRightButton;
	public final TextView subtitle;
	/**
	 * Written only by subclasses. OnboardingBindingImpl assigns it in setViewModel and reads it
	 * when binding values and handling clicks.
	 */
	protected OnboardingPresenter mViewModel;

	public OnboardingBinding(Object bindingComponent, View root, int localFieldCount, TextView title,
			Guideline guideline, LinearLayout leftContainer, LinearLayout rightContainer,
			OctopusButtonSecondary secondaryLeftButton, OctopusButtonSecondary secondaryRightButton,
			OctopusButtonPrimary primaryLeftButton, OctopusButtonPrimary primaryRightButton, TextView subtitle) {
		super(bindingComponent, root, localFieldCount);
		this.title = title;
		this.guideline = guideline;
		this.leftContainer = leftContainer;
		this.rightContainer = rightContainer;
		this.secondaryLeftButton = secondaryLeftButton;
		this.secondaryRightButton = secondaryRightButton;
		this.primaryLeftButton = primaryLeftButton;
		this.primaryRightButton = primaryRightButton;
		this.subtitle = subtitle;
	}

	/**
	 * Implementations must store the presenter in mViewModel, because getViewModel returns that
	 * field.
	 */
	public abstract void setViewModel(OnboardingPresenter viewModel);

	public OnboardingPresenter getViewModel() {
		return mViewModel;
	}
}
