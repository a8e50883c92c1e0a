/*
 * Declares the data-binding base for the summary layout. It holds three guidelines, two text views
 * and a mutable ProfileService that subclasses assign through setViewModel. Inflation always uses
 * LayoutIds.summaryLayout with no parent and attachToRoot false, so the caller must add the
 * returned root view to a hierarchy itself.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import summary.ProfileService;
import app.featureflags2.LayoutIds;

public abstract class SummaryBinding extends ViewDataBinding {

	public final Guideline topGuideline;
	public final Guideline middleGuideline;
	public final Guideline bottomGuideline;
	public final TextView titleText;
	public final TextView valueText;
	public ProfileService viewModel;

	public SummaryBinding(final Object bindings, final View root, final int fieldCount, final Guideline topGuideline, final Guideline middleGuideline, final Guideline bottomGuideline, final TextView titleText, final TextView valueText) {
		super(bindings, root, fieldCount);
		this.topGuideline = topGuideline;
		this.middleGuideline = middleGuideline;
		this.bottomGuideline = bottomGuideline;
		this.titleText = titleText;
		this.valueText = valueText;
	}

	public abstract void setViewModel(final ProfileService viewModel);

	public static SummaryBinding inflate(final LayoutInflater inflater) {
		// Uses the default data-binding component, the same path the deprecated overload takes
		// with a component passed in explicitly.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static SummaryBinding inflate(final LayoutInflater inflater, final Object bindings) {
		return (SummaryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.summaryLayout, null, false, bindings);
	}

}
